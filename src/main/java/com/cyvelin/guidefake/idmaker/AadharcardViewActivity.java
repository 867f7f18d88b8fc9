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
import android.view.View.OnClickListener;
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

public class AadharcardViewActivity extends ActionBarActivity {
	ProgressDialog loadingDialog;
	Context context=this;
	ImageButton shareButton,galleryButton,homeButton;
	TextView nameText,dobText,genderText,idNumberText,genderLabel;
	String name,dob,idNumber,gender;
	ImageView cardImage;
	private  AdView adView;
	Bitmap screenshot;
	String imagePath;
	static File savedImageFile;
	File screenshotFile;
	LinearLayout contentLayout;
	RelativeLayout screenRoot;

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_aadhar_card);
		adView = (AdView)findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
		getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		getSupportActionBar().setCustomView(R.layout.custom_actionbar_layout);
		TextView mTitleTextView = (TextView) findViewById(R.id.mytext);
		mTitleTextView.setText("Aadhar Card");
        Typeface myfont = Typeface.createFromAsset(getAssets(),"fonts/verdanab.ttf");
		mTitleTextView.setTypeface(myfont);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);
		getSupportActionBar().setHomeAsUpIndicator(R.drawable.back);
		getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#F26C4F")));
		Window window = getWindow();
		window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
		window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			window.setStatusBarColor(getResources().getColor(R.color.instacolor));
		}
		nameText=(TextView)findViewById(R.id.textView4);
		dobText=(TextView)findViewById(R.id.textView5);
		genderText=(TextView)findViewById(R.id.textView6);
		idNumberText=(TextView)findViewById(R.id.textView7);
		genderLabel=(TextView)findViewById(R.id.textView10);
		cardImage=(ImageView)findViewById(R.id.imageView1);
		shareButton=(ImageButton)findViewById(R.id.imageButton1);
		galleryButton=(ImageButton)findViewById(R.id.imageButton2);
		homeButton=(ImageButton)findViewById(R.id.imageButton3);
		screenRoot=(RelativeLayout)findViewById(R.id.screenroot);
		contentLayout=(LinearLayout)findViewById(R.id.ly);
		Intent i=getIntent();
		name=i.getStringExtra("name").toString();
		dob=i.getStringExtra("dob").toString();
		idNumber=i.getStringExtra("idno").toString();
		gender=i.getStringExtra("gen").toString();
		imagePath=i.getStringExtra("pa").toString();
		nameText.setText(name);
		dobText.setText(dob);
		genderText.setText(gender);
		idNumberText.setText(idNumber);
		if(gender.equals("Male")){
			genderLabel.setText("पुरुष ");
		}else{gender="Female";
			genderLabel.setText("महिला ");
		}
		cardImage.setImageBitmap(BitmapFactory.decodeFile(imagePath));
		loadingDialog=ProgressDialog.show(this, "", "Loading...");
		new Thread(){
            @Override
            public void run(){
                try{
                    sleep(2000);
						contentLayout.postDelayed(new Runnable() {
							@Override
							public void run() {
								if (contentLayout.isPressed()) {
								} else { contentLayout.setVisibility(View.VISIBLE);}
						}}, 100);
				}catch (Exception e) {
					Log.e("tag", e.getMessage());}
				loadingDialog.dismiss();
			}}.start();
		// Captures the rendered card after a delay and saves it to the gallery
		new Thread() {
			@Override
			public void run() {
				try {
					Thread.sleep(3000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				} finally {
					screenRoot.post(new Runnable() {
						@Override
						public void run() {
							screenshot = captureView(screenRoot);
							try{
								if (screenshot != null) {
									saveBitmap(screenshot);
									screenshotFile = savedImageFile;
									MediaScanner.scanFile(context,savedImageFile, "image/*");
									Toast.makeText(getApplicationContext(),"Image save into your Gallery..!",Toast.LENGTH_LONG).show();}
							}catch (IOException e) {
								e.printStackTrace();
								Toast.makeText(getApplicationContext(),"Image could not be saved..!",Toast.LENGTH_LONG).show();}}});}}
		}.start();
		galleryButton.setOnClickListener(new OnClickListener(){@Override
			public void onClick(View v){
			Intent i = new Intent(AadharcardViewActivity.this,MyGalleryActivity.class);
			startActivity(i);
		}
		});
		homeButton.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				Intent i = new Intent(AadharcardViewActivity.this,MainActivity.class);
				startActivity(i);
			}});}
	public static Bitmap captureView(View view) {
		Bitmap screenshot = null;
		try {
			if (view != null) {
				screenshot = Bitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
				Canvas canvas = new Canvas(screenshot);
				view.draw(canvas);}
		} catch (Exception e) {
			Log.d("ScreenShotActivity", "Failed to capture screenshot because:" + e.getMessage());}
		return screenshot;
	}

	public static void saveBitmap(Bitmap bmp) throws IOException {
		ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
		bmp.compress(Bitmap.CompressFormat.PNG, 40, outputStream);
		File folder= new File(Environment.getExternalStorageDirectory(),"Fake Id Generator");
		folder.mkdir();
		savedImageFile = new File(folder, (System.currentTimeMillis()+".png"));
		savedImageFile.createNewFile();
		FileOutputStream fos = new FileOutputStream(savedImageFile);
		try {
			fos.write(outputStream.toByteArray());
		} finally {
			fos.close();}}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.aadhar_card, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle presses on the action bar items
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			return true;
		case R.id.share:
			try{
				Uri bmpUri = Uri.fromFile(screenshotFile);
				Intent share = new Intent();
				share.setAction(Intent.ACTION_SEND);
				share.setType("image/*");
				share.putExtra(Intent.EXTRA_STREAM, bmpUri);
				startActivity(Intent.createChooser(share, "Share using"));
			} catch(Exception e){
				Toast.makeText(getApplicationContext(),"Image could not be shared..!",Toast.LENGTH_SHORT).show();
			}
			return true;
}
		return super.onOptionsItemSelected(item);
	}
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
		loadingDialog.dismiss();
		super.onDestroy();
	}
}
