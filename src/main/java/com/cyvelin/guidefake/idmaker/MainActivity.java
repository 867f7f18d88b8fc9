/*
 * Shows the app's home screen: a list of ten document templates, where tapping a row opens the
 * matching form screen. It also runs a banner ad and a reusable interstitial ad, and asks for
 * external-storage write permission at startup. The action-bar menu opens the saved gallery, the
 * store listing, a share sheet, or a feedback email. The row order set up in onCreate must match
 * the position checks in the click handler, so the arrays and that handler have to change
 * together.
 */
package com.cyvelin.guidefake.idmaker;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.android.gms.ads.AdView;

import java.lang.reflect.Field;
import java.util.ArrayList;

import unnamed.ActionBarActivity;
import unnamed.AdCloseListener;
import unnamed.AdRequest;
import unnamed.InterstitialAd;
import unnamed.ItemAdapter;
import unnamed.ListItem;
import unnamed.PermissionChecker;
import unnamed.PermissionHelper;

public class MainActivity extends ActionBarActivity {

	/**
	 * Built in onCreate over the items list. It is kept as a field but not otherwise read here.
	 */
	ItemAdapter adapter;
	ListView listView;
	/**
	 * Filled once in onCreate, with one ListItem per title, in array order.
	 */
	ArrayList<ListItem> items=new ArrayList<ListItem>();
      private AdView adView;
	private InterstitialAd interstitialAd;
	/**
	 * Parallel to labelIds: the loop in onCreate reads both arrays at the same index, so they must
	 * stay the same length (10). The position of each title is also the position tested in
	 * onItemClick.
	 */
	String[] titles = new String[]{"Movie Ticket", "Employ Badge","Aadhar Card",  "Credit Card", "Driving License", "Police Agent",
			"School Id", "College Id", "Movie Ticket(ADULT)", "Pan Card"};

	/**
	 * The label resource for the title at the same index, for example index 3 pairs "Credit Card"
	 * with R.string.no4.
	 */
	Integer[] labelIds = new Integer[]{R.string.no1, R.string.no2, R.string.no3, 
			R.string.no4, R.string.no5, R.string.no6,
			R.string.no7, R.string.no8, R.string.no9, R.string.no10};     
	/*Constant to track requested permissions*/
	private static final int REQUEST_WRITE_STORAGE = 1;
	@Override
	public void onRequestPermissionsResult(int requestCode,
			String[] permissions, int[] grantResults) {
		// Only the storage request code is handled; any other code falls through and does nothing.
		switch (requestCode) {
		case REQUEST_WRITE_STORAGE: {
			// An empty result array means the request was interrupted, so it is treated the same
			// as a denial.
			if (grantResults.length > 0
					&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				//NOP
			} else if (PermissionHelper.shouldShowRequestPermissionRationale(this,
					Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
				// Ask again unless the user chose never to be asked again
				PermissionHelper.requestPermissions(this, new String[]{
						Manifest.permission.WRITE_EXTERNAL_STORAGE},
						REQUEST_WRITE_STORAGE );
			}
			// Returns whether the permission was granted, re-asked, or left denied.
			return;
		}
		}
	}

	@Override
	@SuppressLint("NewApi")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
        adView = (AdView)this.findViewById(R.id.adView);
	    AdRequest adRequest = new AdRequest.Builder()
	        
	        .build();

	    // Start loading the ad in the background.
	    adView.loadAd(adRequest);
	    // Created once per activity and reused for every display. The close listener below reloads
	    // it, so the next tap has a fresh ad.
	    interstitialAd = new InterstitialAd(this);
	    interstitialAd.setAdUnitId(getString(R.string.interstitial_ad_unit_id));

	    // Set an AdListener that will load another interstitial when the user
	    // closes the previous one.
	    interstitialAd.setAdListener(new AdCloseListener() {
	      @Override
	      public void onAdClosed() {
	        // An interstitial can be shown only once per load, so a new load starts as soon as the
	        // current one is dismissed.
	        loadInterstitialAd();
	      }
	    });

	    // Start loading the ad now so that it is ready when it is needed.
	    loadInterstitialAd();
		// Request the permission only when no rationale has to be shown
		if (PermissionChecker.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
				!= PackageManager.PERMISSION_GRANTED
				&& !PermissionHelper.shouldShowRequestPermissionRationale(this,
						Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

			//Show user a dialog to opt-in the permission
			PermissionHelper.requestPermissions(this, new String[]{
					Manifest.permission.WRITE_EXTERNAL_STORAGE},
					REQUEST_WRITE_STORAGE);
		}

		// The bold and large tags are turned into styled text, so the title renders bold.
		getSupportActionBar().setTitle(Html.fromHtml("<b><large>Fake Id Maker</large></b>"));
		getSupportActionBar().setDisplayShowHomeEnabled(true);
		getSupportActionBar().setDisplayShowTitleEnabled(true);
		getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#ab69c6")));
		Window window = getWindow();
		// Window system-bar flags are set before the status bar colour; without
		// FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS the colour has no effect.
		window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
		window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		// setStatusBarColor exists only from API 21, so older devices keep the default status bar.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			window.setStatusBarColor(getResources().getColor(R.color.instacolor));
		}

		// Builds one row per title. Running it again, for example on a new onCreate, would work on
		// a fresh items list because the field is re-created with the activity.
		for (int i = 0; i < titles.length; i++) {

			ListItem item=new ListItem();
			item.setTitle(titles[i]);
			item.setLabelId(labelIds[i]);
			items.add(item);
		}
		listView=(ListView)findViewById(R.id.listView1);
		adapter=new ItemAdapter(this, items);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

				// Each position is tested on its own. A position outside 0–9 opens nothing but
				// still reaches the ad check at the end.
				if(position==0)
				{
					Intent i=new Intent(MainActivity.this, MovieTicketCreateActivity.class);
					startActivity(i);

				}
				if(position==1)
				{
					Intent i=new Intent(MainActivity.this, EmployeeBadgeCreateActivity.class);
					startActivity(i);

				}
				if(position==2)
				{
					Intent i=new Intent(MainActivity.this, AadharCardCreateActivity.class);
					startActivity(i);

				}
				if(position==3)
				{
					Intent i=new Intent(MainActivity.this, CreaditCardCreateActivity.class);
					startActivity(i);

				}
				if(position==4)
				{
					Intent i=new Intent(MainActivity.this, DrivingLicenceCreateActivity.class);
					startActivity(i);

				}
				if(position==5)
				{
					Intent i=new Intent(MainActivity.this, PoliceAgentCreateActivity.class);
					startActivity(i);

				}
				if(position==6)
				{
					Intent i=new Intent(MainActivity.this, SchoolIdCreateActivity.class);
					startActivity(i);

				}
				if(position==7)
				{
					Intent i=new Intent(MainActivity.this, CollegeIdCreateActivity.class);
					startActivity(i);

				}
				if(position==8)
				{
					Intent i=new Intent(MainActivity.this, MovieTicketCreateActivity2.class);
					startActivity(i);

				}
				if(position==9)
				{
					// Only this branch adds an extra; here "pos" is always 9.
					Intent i = new Intent(MainActivity.this, PancardCreateActivity.class);
					i.putExtra("pos", position );
					startActivity(i);

				}    
				// The ad is shown right after startActivity, so it appears over the newly opened
				// screen. If it has not finished loading, the tap simply skips it.
				if (interstitialAd.isLoaded()) {
		            interstitialAd.show();
		          }
			}
		});
	}


	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Each handled menu id falls through to return true. Unknown ids go to the superclass so
		// it can handle items such as home/up.
		int id = item.getItemId();

		if (id == R.id.gallery) {

			Intent i2= new Intent(MainActivity.this, MyGalleryActivity.class);
			startActivity(i2);

		}else if (id == R.id.rate) {
			final String appPackageName = getPackageName(); // getPackageName() from Context or Activity object
			try {
				// Tries the store app's market: scheme first.
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
			} catch (android.content.ActivityNotFoundException anfe) {
				// Reached when no app can handle the market: URI; the same listing opens as a web
				// page instead.
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + appPackageName)));
			}

		}
		else if(id == R.id.share){
			final String appPackageName = getPackageName(); // getPackageName() from Context or Activity object
			// Any exception while building or starting the share chooser is caught and ignored, so
			// the menu tap does nothing visible.
			try {
				Intent sendIntent = new Intent();
				sendIntent.setAction(Intent.ACTION_SEND);
				sendIntent.setType("text/plain");
				sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Fack Id Generator for India");
				sendIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + appPackageName);
				startActivity(Intent.createChooser(sendIntent, "Fack Id Generator for india"));
			} catch (Exception e) {
			}
		}
		else if (id == R.id.mail) {

			StringBuilder strBuild = new StringBuilder();
			strBuild.append("Android : ").append(android.os.Build.VERSION.RELEASE);

			// Append the name of the version code matching the running SDK level
			Field[] fields = Build.VERSION_CODES.class.getFields();
			for (Field field : fields) {
				String fieldName = field.getName();
				// Stays -1 if reading the field throws. -1 never equals SDK_INT, so a failed read
				// appends nothing.
				int fieldValue = -1;

				try {
					// These fields are static, so the object argument is ignored; any instance
					// works.
					fieldValue = field.getInt(new Object());
				} catch (IllegalArgumentException e1) {
					e1.printStackTrace();
				} catch (IllegalAccessException e1) {
					e1.printStackTrace();
				} catch (NullPointerException e1) {
					e1.printStackTrace();
				}

				// Every constant whose value equals SDK_INT is appended, so more than one name can
				// be added when constants share a value.
				if (fieldValue == Build.VERSION.SDK_INT) {
					strBuild.append(" . ").append(fieldName);
				}
			}


			Intent gmail = new Intent(Intent.ACTION_SEND);
			// The message/rfc822 type limits the chooser to apps that handle email messages.
			gmail.setType("message/rfc822");
			gmail.putExtra(Intent.EXTRA_SUBJECT, "Fake Id Generator for India"+" "+strBuild.toString());
			gmail.putExtra(Intent.EXTRA_EMAIL,new String[] { "feedback@mail.example"});

			// A null chooser title lets the system use its default heading.
			startActivity(Intent.createChooser(gmail, null));
		} else {
			return super.onOptionsItemSelected(item);
		}

		return true;
	}
	/** Load an ad into the interstitial ad. */
	private void loadInterstitialAd() {
	 
	  // A new request is built for each load; the ad unit id is already set in onCreate.
	  AdRequest adRequest = new AdRequest.Builder().build();
	  interstitialAd.loadAd(adRequest);
	}
	  @Override
	  public void onPause() {
	    // The banner is paused before super.onPause so it stops its work while the screen is
	    // hidden.
	    if (adView != null) {
	      adView.pause();
	    }
	    super.onPause();
	  }

	  @Override
	  public void onResume() {
	    super.onResume();
	    if (adView != null) {
	      adView.resume();
	    }

	    // Covers the case where an earlier load failed or the ad was used while away, so an ad can
	    // be ready for the next list tap.
	    if (!interstitialAd.isLoaded()) {
	      loadInterstitialAd();
	    }
	  }

	  /** Called before the activity is destroyed. */
	  @Override
	  public void onDestroy() {
	    // Destroy the AdView.
	    if (adView != null) {
	      // Releases the banner's resources before the activity is torn down.
	      adView.destroy();
	    }
	    super.onDestroy();
	  }
}
