/*
 * Shows the submitted fields and photo as a card layout, saves a PNG of that layout to external
 * storage, and offers it for sharing. onCreate reads the eight string extras sent by
 * SchoolIdCreateActivity and fills the views. It then starts two background threads: one reveals
 * contentLayout after about two seconds and dismisses the loading dialog, the other waits three
 * seconds and posts captureView and saveBitmap to the UI thread. saveBitmap records its output in
 * the static savedImageFile, which is copied into screenshotFile for the share menu item. Until
 * that save finishes, screenshotFile is still null.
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
import unnamed.AdRequest;
import unnamed.MediaScanner;

public class SchoolIdViewActivity extends ActionBarActivity {

	TextView schoolNameView;
	TextView studentNameView;
	TextView birthDateView;
	TextView idNumberView;
	TextView classNameView;
	TextView addressView;
	TextView mobileNumberView;
	ImageView photoView;

	String schoolName;
	String studentName;
	String birthDate;
	String idNumber;
	String className;
	String address;
	String mobileNumber;
	String imagePath;

	ImageButton shareButton; 
	ImageButton galleryButton;
	ImageButton homeButton;

	/**
	 * This field is static so that the static saveBitmap can set it. It is shared by all
	 * instances, and the most recent save wins.
	 */
	static File savedImageFile;
	File screenshotFile;

	Bitmap screenshot;
	RelativeLayout screenRoot;
	LinearLayout contentLayout;
	/**
	 * Holds the activity so that code inside anonymous Runnables, where this means the Runnable,
	 * can still pass an activity Context.
	 */
	Context context = this;

	private AdView adView;
	ProgressDialog loadingDialog; 

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_school_id);

		adView = (AdView) this.findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);

		getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		getSupportActionBar().setCustomView(R.layout.custom_actionbar_layout);

		TextView tv = (TextView)findViewById(R.id.mytext);
		tv.setText("School Id");
		Typeface font = Typeface.createFromAsset(getAssets(), "fonts/verdanab.ttf");
		tv.setTypeface(font);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayShowCustomEnabled(true);
		getSupportActionBar().setHomeAsUpIndicator(R.drawable.back);
		getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#F26C4F")));
		Window window = getWindow();
		window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
		window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
			window.setStatusBarColor(getResources().getColor(R.color.instacolor));
		}

		schoolNameView = (TextView)findViewById(R.id.textView4);
		studentNameView = (TextView)findViewById(R.id.textView5);
		birthDateView = (TextView)findViewById(R.id.textView6);
		classNameView = (TextView)findViewById(R.id.textView7);
		idNumberView = (TextView)findViewById(R.id.textView8);
		addressView = (TextView)findViewById(R.id.textView9);
		mobileNumberView = (TextView)findViewById(R.id.textView10);
		photoView = (ImageView)findViewById(R.id.imageView1);
		shareButton = (ImageButton)findViewById(R.id.imageButton1);
		galleryButton = (ImageButton)findViewById(R.id.imageButton2);
		homeButton = (ImageButton)findViewById(R.id.imageButton3);
		screenRoot =(RelativeLayout)findViewById(R.id.screenroot);
		contentLayout =(LinearLayout)findViewById(R.id.ly);

		Intent myintent = getIntent();

		// getStringExtra returns null for a missing key, and calling toString on that throws. The
		// screen therefore needs all eight keys, which the submit handler in
		// SchoolIdCreateActivity sets.
		studentName = myintent.getStringExtra("name").toString();
		birthDate = myintent.getStringExtra("dob").toString();
		mobileNumber = myintent.getStringExtra("mno").toString();
		address = myintent.getStringExtra("add").toString();
		schoolName = myintent.getStringExtra("sname").toString();
		className = myintent.getStringExtra("clas").toString();
		idNumber = myintent.getStringExtra("idno").toString();
		imagePath = myintent.getStringExtra("pa").toString();

		schoolNameView.setText(schoolName);
		studentNameView.setText(studentName);
		birthDateView.setText(birthDate);
		classNameView.setText(className);
		idNumberView.setText(idNumber);
		addressView.setText(address);
		mobileNumberView.setText(mobileNumber);
		photoView.setImageBitmap(BitmapFactory.decodeFile(imagePath));


		// The dialog is shown here on the UI thread and dismissed later by thread t, or again in
		// onDestroy.
		loadingDialog = ProgressDialog.show(SchoolIdViewActivity.this, "", 
				"Loading...");

		// Thread t sleeps 2000 ms, then queues the reveal with a 100 ms delay, so contentLayout
		// appears about 2.1 s after creation unless it is pressed at that moment.
		Thread t=new Thread(){

			@Override
			public void run(){
				try {
					sleep(2000);				
					contentLayout.postDelayed(new Runnable() {
						@Override
						public void run() {
							if (!contentLayout.isPressed()) {
								contentLayout.setVisibility(View.VISIBLE);  
							}
						}
					}, 100L);   
				} catch (Exception e) {
					Log.e("tag", e.getMessage());
				}


				// dismiss the progressdialog
				loadingDialog.dismiss();
			}
		};
		t.start();

        // The 3000 ms wait is longer than the 2000 + 100 ms reveal, so the capture runs after
        // contentLayout has been made visible.
        Thread threadForImageSave = new Thread() {
            @Override
            public void run() {
                try {
                    sleep(3000);
                } catch (InterruptedException e) {

                    e.printStackTrace();
                }finally{

                    // Posting to screenRoot runs the capture on the UI thread, where drawing the
                    // view and showing a Toast must happen.
                    screenRoot.post(new Runnable(){
                        @Override
                        public void run() {
                           screenshot = captureView(screenRoot);
                            try {
                                // captureView returns null when rootView is null or when an
                                // exception was caught, so nothing is saved and no toast appears
                                // in those cases.
                                if (screenshot != null) {
                                    saveBitmap(screenshot);
                                    screenshotFile = savedImageFile;
                                    MediaScanner.scanFile(context, savedImageFile, "image/*");
                                    Toast.makeText(getApplicationContext(), "Image save into your Gallery..!", Toast.LENGTH_LONG).show();
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                                Toast.makeText(getApplicationContext(), "Image could not be saved..!", Toast.LENGTH_LONG).show();
                            }

                        }
                    });
                }
            }
        };
        threadForImageSave.start();

		galleryButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent call = new Intent(SchoolIdViewActivity.this,MyGalleryActivity.class);
				startActivity(call);
			}
		});

		homeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent call = new Intent(SchoolIdViewActivity.this,MainActivity.class);
				startActivity(call);
			}
		});	
	}

    /**
     * Draws the view into an ARGB_8888 bitmap of its measured size, which uses 4 bytes per pixel;
     * for example, 1080x1600 needs about 6.9 MB. A zero measured size makes createBitmap throw
     * IllegalArgumentException, which is caught and logged, and null is returned.
     */
    public static Bitmap captureView(View rootView) {
        Bitmap screenshot = null;
        try {
            if (null != rootView) {
                int width = rootView.getMeasuredWidth();
                int height = rootView.getMeasuredHeight();
                screenshot = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(screenshot);
                rootView.draw(canvas);
            }

        } catch (Exception e) {
            Log.d("ScreenShotActivity", "Failed to capture screenshot because:" + e.getMessage());

        }
        return screenshot;
    }
    /**
     * Encodes the whole PNG into memory first, then writes the bytes to a new file in the folder.
     * mkdir creates a single level, and its result is not checked, so an existing folder is fine.
     * The name comes from currentTimeMillis, so each call creates a separate file. savedImageFile
     * is assigned before the bytes are written.
     */
    public static void saveBitmap(Bitmap bitmap) throws IOException{
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 40 /*ignored for PNG*/, bos);
        File folder = new  File(Environment.getExternalStorageDirectory(), "Fake Id Generator");
        folder.mkdir();
        savedImageFile = new File(folder, System.currentTimeMillis()+".png");
        savedImageFile.createNewFile();
        FileOutputStream fos = new FileOutputStream(savedImageFile);
        try {
            fos.write(bos.toByteArray());
        } finally {
            // Closing in finally releases the file even if the write throws, and the IOException
            // still reaches the caller.
            fos.close();
        }
    }

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {	
		getMenuInflater().inflate(R.menu.school_id, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		// True means the item was handled here; only unmatched items fall through to the
		// superclass result.
		boolean result=true;

		int id =item.getItemId();
		// The up arrow finishes this screen, which returns to whatever activity is beneath it in
		// the back stack.
		if(id==android.R.id.home){
			finish();
		}
		else if(id==R.id.share){
			try{		
				// screenshotFile stays null until the delayed save succeeds. Any exception while
				// building or starting the share intent ends in the toast below.
				Uri imageUri = Uri.fromFile(screenshotFile);
				Intent share = new Intent();
				share.setAction(Intent.ACTION_SEND);
				share.setType("image/*");
				share.putExtra(Intent.EXTRA_STREAM, imageUri);				 
				startActivity(Intent.createChooser(share, "Share using"));
			}catch (Exception e){
				Toast.makeText(getApplicationContext(), "Image could not be shared..!", Toast.LENGTH_SHORT).show();
			}
		}
		else{
			result= super.onOptionsItemSelected(item);
		}
		return result;
	}

	@Override
	  public void onPause() {
	      // The banner ad is paused, resumed and destroyed in step with the activity lifecycle;
	      // the null checks cover the case where findViewById found no adView.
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
	    // Dismissing again here covers the case where the activity is destroyed before thread t
	    // has dismissed the dialog.
	    loadingDialog.dismiss();
	   super.onDestroy();
	  }
}
