/*
 * Shows a college ID card filled from the launching intent's extras, then saves a picture of it.
 * onCreate binds the views and text, shows a loading dialog and starts two timed threads. The
 * first reveals the details layout after about 2.1 seconds; the second, after 3 seconds, posts a
 * capture of the screen root to the UI thread. The capture goes through captureScreenshot and
 * saveBitmap, which records its file in the static savedFile; the instance copies that into
 * screenshotFile for the share menu item. The gallery and home buttons open other screens, and the
 * lifecycle methods forward pause, resume and destroy to the ad view.
 */
package com.cyvelin.guidefake.idmaker;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import unnamed.ActionBarActivity;
import unnamed.MediaScanner;
import unnamed.AdRequest;

@SuppressLint("NewApi")
public class CollegeIdActivity extends ActionBarActivity {
	TextView nameView, idNoView, dobView,mobileView, addressView, schoolNameView;
	ImageView photoView;
	String address, idNo, mobileNo,fullName, dob, imagePath, schoolName;
	ImageButton shareButton, galleryButton, homeButton;
	RelativeLayout screenRoot;
	Bitmap screenshot;
	Context context = this;
	LinearLayout detailsLayout;
	ProgressDialog loadingDialog;
	/**
	 * This static field holds the most recent save from any instance. The share action uses this
	 * screen's own, screenshotFile.
	 */
	static File savedFile;
	/**
	 * Set only after a successful save on this screen, so it stays null for about the first three
	 * seconds after creation.
	 */
	File screenshotFile;
	private AdView adView;
	@
	Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_college_id);
		
		// Look up the AdView as a resource and load a request.
	    adView = (AdView) this.findViewById(R.id.adView);
	    AdRequest adRequest = new AdRequest.Builder().build();
	    adView.loadAd(adRequest);
		
		// DISPLAY_SHOW_CUSTOM replaces the standard title with custom_actionbar_layout, whose
		// mytext view receives the title text and the asset font below.
		getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		getSupportActionBar().setCustomView(R.layout.custom_actionbar_layout);
		TextView myView = (TextView)findViewById(R.id.mytext);
		myView.setText("College Id");
		Typeface myCustomFont = Typeface.createFromAsset(getAssets(),"fonts/verdanab.ttf");
		myView.setTypeface(myCustomFont);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);
		getSupportActionBar().setHomeAsUpIndicator(R.drawable.back);
		getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#F26C4F")));
		Window window = getWindow();
		window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
		window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		// setStatusBarColor exists only from Lollipop on, so older versions keep their default
		// status bar color.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			window.setStatusBarColor(getResources().getColor(R.color.instacolor));
		}
		schoolNameView=(TextView)findViewById(R.id.textView4);
		nameView = (TextView)findViewById(R.id.textView5);
		dobView = (TextView) findViewById(R.id.textView6);
		idNoView = (TextView) findViewById(R.id.textView7);
		addressView = (TextView) findViewById(R.id.textView8);
		mobileView = (TextView) findViewById(R.id.textView9);
		photoView = (ImageView) findViewById(R.id.imageView1);
		
		shareButton = (ImageButton) findViewById(R.id.imageButton1);
		galleryButton = (ImageButton) findViewById(R.id.imageButton2);
		homeButton = (ImageButton) findViewById(R.id.imageButton3);
		screenRoot = (RelativeLayout) findViewById(R.id.screenroot);
		detailsLayout = (LinearLayout)findViewById(R.id.ly);

		// Each of the seven extras is read by its key and shown in its view; the key "pa" holds a
		// file path that BitmapFactory decodes for the photo.
		Intent intent = getIntent();
		fullName = intent.getStringExtra("name").toString();
		dob = intent.getStringExtra("dob").toString();
		mobileNo = intent.getStringExtra("mno").toString();
		address = intent.getStringExtra("add").toString();
		schoolName = intent.getStringExtra("sname").toString();
		idNo = intent.getStringExtra("idno").toString();
		imagePath = intent.getStringExtra("pa").toString();

		schoolNameView.setText(schoolName);
		nameView.setText(fullName);
		dobView.setText(dob);
		idNoView.setText(idNo);
		addressView.setText(address);
		mobileView.setText(mobileNo);
		// decodeFile returns null when the path cannot be decoded, and the photo view then stays
		// empty.
		Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
		photoView.setImageBitmap(bitmap);
		
		// The dialog stays up until the first thread dismisses it after its delay; onDestroy also
		// dismisses it.
		loadingDialog = ProgressDialog.show(CollegeIdActivity.this, "", "Loading...");
		new Thread() {

			public void run() {
				try {
					Thread.sleep(2000);
					// postDelayed runs the visibility change on the UI thread; the 2000 ms sleep
					// plus the 100 ms delay makes the details appear at about 2.1 seconds.
					detailsLayout.postDelayed(new Runnable() {
						public void run() {
							if (!detailsLayout.isPressed())
								detailsLayout.setVisibility(View.VISIBLE);
						}
					}, 100);
				}  catch (Exception e) {
					Log.e("tag", e.getMessage());
				}
				loadingDialog.dismiss();

			}

		}.start();
		// Its 3000 ms delay comes after the 2100 ms reveal, so the saved image includes the
		// details layout.
		new Thread() {

			public void run() {
				try {
					Thread.sleep(3000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				finally{
					// The finally block posts the capture even if the sleep is interrupted, and
					// posting keeps the drawing and file writing on the UI thread, where the views
					// can be read.
					screenRoot.post(new Runnable() {

						public void run() {
							screenshot = captureScreenshot(screenRoot);
							try {
								if (screenshot != null) {
									// saveBitmap sets the static savedFile, and the next line
									// copies it into this instance before the media scan makes it
									// visible to gallery apps.
									saveBitmap(screenshot);
									screenshotFile = savedFile;
									MediaScanner.scanFile(context, savedFile, "image/*");
									Toast.makeText(getApplicationContext(),
											"Image save into your Gallery..!", Toast.LENGTH_LONG).show();
								}
							} catch (IOException e) {
								e.printStackTrace();
								Toast.makeText(getApplicationContext(),
										"Image could not be saved..!", Toast.LENGTH_LONG).show();
							}
						}
					});

				}

			}

		}.start();


		galleryButton.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				Intent galleryIntent = new Intent(CollegeIdActivity.this, MyGalleryActivity.class);
				startActivity(galleryIntent);
			}

		});

		homeButton.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				Intent homeIntent = new Intent(CollegeIdActivity.this, MainActivity.class);
				startActivity(homeIntent);
			}

		});
	}

	/**
	 * Draws the view into a new bitmap of its measured size. A zero width or height makes
	 * createBitmap throw; the catch logs it and null is returned, as it is for a null view.
	 */
	public static Bitmap captureScreenshot(View view) {
		Bitmap screenshot = null;
		try {
			if (view != null) {
				// ARGB_8888 takes four bytes per pixel, so a 720 by 1280 view needs 720 × 1280 × 4
				// = 3,686,400 bytes.
				screenshot = Bitmap.createBitmap(view.getMeasuredWidth(),
						view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
				Canvas canvas = new Canvas(screenshot);
				view.draw(canvas);
			}
		} catch (Exception e ) {
			Log.d("ScreenShotActivity",
					"Failed to capture screenshot because:" + e.getMessage());
		}

		return screenshot;
	}

	/**
	 * Encodes the bitmap as PNG in memory, writes the bytes to a new file in the "Fake Id
	 * Generator" folder at the external storage root, and records that file in savedFile. Any
	 * IOException from creating or writing the file reaches the caller.
	 */
	public static void saveBitmap(Bitmap bitmap) throws IOException {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// PNG is lossless, so the quality value 40 is ignored.
		bitmap.compress(Bitmap.CompressFormat.PNG, 40, baos);
		File folder = new File(Environment.getExternalStorageDirectory(),
				"Fake Id Generator");
		// mkdir returns false when the folder already exists; the result is not checked, so an
		// existing folder is reused.
		folder.mkdir();
		// The name is the current time in milliseconds, so a save at 1234 ms gives 1234.png.
		savedFile = new File(folder, System.currentTimeMillis() + ".png");
		savedFile.createNewFile();
		FileOutputStream f = new FileOutputStream(savedFile);
		try {
			f.write(baos.toByteArray());
		} finally {
			// Closing in finally releases the file handle even when write throws.
			f.close();
		}
	}
	@
	Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.college_id, menu);
		return true;
	}

	@
	Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// result stays true for the two items handled here; every other id goes to the superclass.
		boolean result = true;
		switch (item.getItemId()) {
		// The up arrow just closes this screen rather than starting a parent screen.
		case android.R.id.home:
			this.finish();
			break;
		case R.id.share:
			try {
				// Before this screen's save, screenshotFile is null and fromFile throws. The
				// catch then says so.
				Uri uri = Uri.fromFile(screenshotFile);
				// ACTION_SEND with an image type and EXTRA_STREAM lets the chooser list apps that
				// accept an image file.
				Intent shareIntent = new Intent();
				shareIntent.setAction(Intent.ACTION_SEND);
				shareIntent.setType("image/*");
				shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
				startActivity(Intent.createChooser(shareIntent, "Share using"));
			} catch (Exception ex) {
				Toast.makeText(getApplicationContext(),
						"Image could not be shared..!", Toast.LENGTH_SHORT).show();
			}

			break;
		default:
			result = super.onOptionsItemSelected(item);
			break;
		}
		return result;
	}
	/**
	 * The ad is paused before super.onPause, and in onResume it is resumed after super.onResume.
	 */
	@Override
	public void onPause() {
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
	}

	@Override
	public void onDestroy() {
	if (adView != null) {
	adView.destroy();
	}
	// Dismisses the loading dialog in case the activity ends before the first thread has done so.
	loadingDialog.dismiss();
	super.onDestroy();
	}
}
