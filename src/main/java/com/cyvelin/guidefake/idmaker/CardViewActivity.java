package com.cyvelin.guidefake.idmaker;

import android.app.ActionBar;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdView;

import java.io.File;
import java.io.IOException;

import unnamed.ActionBarActivity;
import unnamed.AdRequest;
import unnamed.MediaScanner;

/**
 * The movie ticket, Employee Badge, Driving Licence, Police Agent and Pan Card screens. Like the
 * Aadhar, Credit Card, School Id and College Id screens, each shows the values it was started
 * with, reveals them after the loading dialog, saves a picture of the screen into the gallery
 * folder and offers that picture for sharing.
 */
public abstract class CardViewActivity extends ActionBarActivity {

	/** The views that show the values, in the order of the extras' keys. */
	private static final int[] VALUE_IDS = { R.id.textView4, R.id.textView5, R.id.textView6, R.id.textView7,
			R.id.textView8, R.id.textView9, R.id.textView10 };
	private AdView adView;
	ProgressDialog loadingDialog;
	File screenshotFile;

	/**
	 * Shows the extras under the given keys, and the photo at the path in "pa" where the layout
	 * has a photo view.
	 */
	protected void showCard(int layoutId, String title, String[] keys) {
		setContentView(layoutId);
		adView = (AdView) findViewById(R.id.adView);
		adView.loadAd(new AdRequest.Builder().build());
		setUpActionBar(this, title, "#F26C4F");

		Intent intent = getIntent();
		for (int i = 0; i < keys.length; i++) {
			((TextView) findViewById(VALUE_IDS[i])).setText(intent.getStringExtra(keys[i]));
		}
		ImageView photoView = (ImageView) findViewById(R.id.imageView1);
		if (photoView != null) {
			photoView.setImageBitmap(BitmapFactory.decodeFile(intent.getStringExtra("pa")));
		}

		loadingDialog = ProgressDialog.show(this, "", "Loading...");
		final View details = findViewById(R.id.ly);
		final View screenRoot = findViewById(R.id.screenroot);
		// The details are revealed after 2 s and the screen is captured a second later, so the
		// picture holds them.
		details.postDelayed(new Runnable() {
			@Override
			public void run() {
				details.setVisibility(View.VISIBLE);
				loadingDialog.dismiss();
			}
		}, 2000);
		screenRoot.postDelayed(new Runnable() {
			@Override
			public void run() {
				Bitmap screenshot = CreaditCardActivity.captureView(screenRoot);
				try {
					if (screenshot != null) {
						CreaditCardActivity.saveBitmap(screenshot);
						screenshotFile = CreaditCardActivity.savedImageFile;
						MediaScanner.scanFile(CardViewActivity.this, screenshotFile, "image/*");
						Toast.makeText(getApplicationContext(), "Image save into your Gallery..!", Toast.LENGTH_LONG).show();
					}
				} catch (IOException e) {
					e.printStackTrace();
					Toast.makeText(getApplicationContext(), "Image could not be saved..!", Toast.LENGTH_LONG).show();
				}
			}
		}, 3000);

		findViewById(R.id.imageButton2).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(CardViewActivity.this, MyGalleryActivity.class));
			}
		});
		findViewById(R.id.imageButton3).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(CardViewActivity.this, MainActivity.class));
			}
		});
	}

	/**
	 * Sets the action bar as the other screens do: the title in the custom view, the
	 * back indicator and the given colour, and the status bar colour.
	 */
	static void setUpActionBar(ActionBarActivity activity, String title, String colour) {
		ActionBar actionBar = activity.getSupportActionBar();
		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		actionBar.setCustomView(R.layout.custom_actionbar_layout);
		TextView titleView = (TextView) activity.findViewById(R.id.mytext);
		titleView.setText(title);
		titleView.setTypeface(Typeface.createFromAsset(activity.getAssets(), "fonts/verdanab.ttf"));
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setHomeButtonEnabled(true);
		actionBar.setHomeAsUpIndicator(R.drawable.back);
		actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor(colour)));
		Window window = activity.getWindow();
		window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
		window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		window.setStatusBarColor(activity.getResources().getColor(R.color.instacolor));
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.share, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			finish();
		} else if (item.getItemId() == R.id.share) {
			// Sends this screen's picture; before it is saved there is none, and the toast says so.
			try {
				Intent share = new Intent(Intent.ACTION_SEND);
				share.setType("image/*");
				share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(screenshotFile));
				startActivity(Intent.createChooser(share, "Share using"));
			} catch (Exception e) {
				Toast.makeText(getApplicationContext(), "Image could not be shared..!", Toast.LENGTH_SHORT).show();
			}
		} else {
			return super.onOptionsItemSelected(item);
		}
		return true;
	}

	@Override
	public void onPause() {
		adView.pause();
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		adView.resume();
	}

	@Override
	public void onDestroy() {
		adView.destroy();
		loadingDialog.dismiss();
		super.onDestroy();
	}
}
