/*
 * Collects seven text fields and a profile photo, then opens SchoolIdViewActivity with them as
 * string extras. The photo passes through one scratch file, tempImageFile. The camera writes into
 * it directly (request 2), or a gallery pick is copied into it (request 1). CropingPictureActivity
 * is then launched on that file (request 3), and its result is decoded into profileImageView and
 * sets imageSelected. Submit is refused until every field is non-empty and imageSelected is true.
 * An interstitial ad is requested at creation, after each close, and on resume when none is
 * loaded.
 */
package com.cyvelin.guidefake.idmaker;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import unnamed.ActionBarActivity;
import unnamed.AdCloseListener;
import unnamed.AdRequest;
import unnamed.InterstitialAd;

public class SchoolIdCreateActivity extends ActionBarActivity {

	EditText schoolNameInput;
	EditText studentNameInput;
	EditText birthDateInput;
	EditText idNumberInput;
	EditText classNameInput;
	EditText addressInput;
	EditText mobileNumberInput;

	String schoolName;
	String studentName;
	String birthDate;
	String idNumber;
	String className;
	String address;
	String mobileNumber;

	ImageButton submitButton;
	ImageButton photoButton;
	ImageView profileImageView;

	/**
	 * Created and first loaded in onCreate before any click listener exists, so the submit handler
	 * can always call isLoaded on it.
	 */
	private InterstitialAd adInterstitial;

	/**
	 * This one scratch file is shared by the camera capture, the gallery copy, the crop screen and
	 * the "pa" extra. It stays null until onCreate assigns it, which happens before the photo
	 * listeners are registered.
	 */
	private File tempImageFile = null;
	/**
	 * Becomes true only when the crop screen returns OK with a non-null path. It is never reset,
	 * so a later cancelled pick keeps the earlier photo.
	 */
	boolean imageSelected=false;

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_create_school_id);	

		adInterstitial = new InterstitialAd(this);
		adInterstitial.setAdUnitId(getString(R.string.interstitial_ad_unit_id));
		// Requesting a new ad as soon as one is dismissed means the next submit can show an ad
		// without waiting.
		adInterstitial.setAdListener(new AdCloseListener() {
			@Override
			public void onAdClosed() {
				loadAd();
			}
		});

		loadAd();

		getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		getSupportActionBar().setCustomView(R.layout.custom_actionbar_layout);

		TextView tv = (TextView)findViewById(R.id.mytext);
		tv.setText("School Id");
		Typeface font = Typeface.createFromAsset(getAssets(), "fonts/verdanab.ttf");
		tv.setTypeface(font);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayShowCustomEnabled(true);
		getSupportActionBar().setHomeAsUpIndicator(R.drawable.back);

		getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#ab69c6")));
		Window window = getWindow();
		window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
		window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		
		// setStatusBarColor exists only from Lollipop (API 21), so older devices skip it and keep
		// the default bar colour.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
			window.setStatusBarColor(getResources().getColor(R.color.instacolor));
		}

		schoolNameInput = (EditText)findViewById(R.id.editText1);
		studentNameInput = (EditText)findViewById(R.id.editText2);
		birthDateInput = (EditText)findViewById(R.id.editText3);
		idNumberInput = (EditText)findViewById(R.id.editText4);
		classNameInput =(EditText)findViewById(R.id.editText5);
		addressInput = (EditText)findViewById(R.id.editText6);
		mobileNumberInput = (EditText)findViewById(R.id.editText7);

		submitButton = (ImageButton)findViewById(R.id.imageButton1);
		profileImageView = (ImageView)findViewById(R.id.imageView1);
		photoButton = (ImageButton)findViewById(R.id.imageButton2);

		submitButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {

				// The checks run in field order and stop at the first empty one, so each tap shows
				// only one toast. For example, with the school name and the mobile number both
				// empty, only "School Name is Required..!" appears.
				if(schoolNameInput.getText().toString().length()==0){
					Toast.makeText(getApplicationContext(), "School Name is Required..!", Toast.LENGTH_SHORT).show();
				}
				else if(studentNameInput.getText().toString().length()==0){
					Toast.makeText(getApplicationContext(), "Student Name is Required..!", Toast.LENGTH_SHORT).show();
				}
				else if(birthDateInput.getText().toString().length()==0){
					Toast.makeText(getApplicationContext(), "Date of Birth  is Required..!", Toast.LENGTH_SHORT).show();
				}
				else if(idNumberInput.getText().toString().length()==0){
					Toast.makeText(getApplicationContext(), "Id Number is Required..!", Toast.LENGTH_SHORT).show();
				}
				else if(classNameInput.getText().toString().length()==0){
					Toast.makeText(getApplicationContext(), "Class Name is Required..!", Toast.LENGTH_SHORT).show();
				}
				else if(addressInput.getText().toString().length()==0){
					Toast.makeText(getApplicationContext(), "Address is Required..!", Toast.LENGTH_SHORT).show();
				}
				else if(mobileNumberInput.getText().toString().length()==0){
					Toast.makeText(getApplicationContext(), "Mobile Number is Required..!", Toast.LENGTH_SHORT).show();
				}
				else{

					schoolName = schoolNameInput.getText().toString();
					studentName = studentNameInput.getText().toString();
					birthDate = birthDateInput.getText().toString();
					idNumber = idNumberInput.getText().toString();
					className = classNameInput.getText().toString();
					address = addressInput.getText().toString();
					mobileNumber = mobileNumberInput.getText().toString();

					// All fields are already non-empty here, so the photo is the only thing that
					// can still block navigation.
					if(imageSelected){
						Intent call = new Intent(SchoolIdCreateActivity.this,SchoolIdViewActivity.class);

						call.putExtra("sname", schoolName);
						call.putExtra("name", studentName);
						call.putExtra("dob", birthDate);
						call.putExtra("idno", idNumber);
						call.putExtra("clas", className );
						call.putExtra("add", address);
						call.putExtra("mno", mobileNumber);
						// The view screen gets the file path, not a bitmap, and decodes the file
						// itself.
						call.putExtra("pa", tempImageFile.getAbsolutePath());

						startActivity(call);

						// The ad is shown only if a load has completed. Otherwise the tap just
						// opens the view screen.
						if (adInterstitial.isLoaded()) {
							adInterstitial.show();
						}

					}
					else{
						Toast.makeText(getApplicationContext(), "You have not selected any image", Toast.LENGTH_SHORT).show();
					}
				}
			}
		});

		// External storage is used when mounted, otherwise the app's private files directory. Both
		// use the name temp.jpg, so each new photo overwrites the previous one.
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			tempImageFile = new File(Environment.getExternalStorageDirectory(), "temp.jpg");
		} else {
			tempImageFile = new File(getFilesDir(), "temp.jpg");
		}

		photoButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				// "Cancel" has index 2 and matches no case below, so choosing it just closes the
				// dialog.
				final CharSequence[] items={"Take Photo","Choose from Gallery","Cancel"};


				AlertDialog.Builder builder = new AlertDialog.Builder(SchoolIdCreateActivity.this);
				builder.setTitle("Add Profile Photo..! ");
				builder.setItems(items, new DialogInterface.OnClickListener() {			
					@Override
					public void onClick(DialogInterface dialog, int item) {					

						switch(item) {
						case 0:
							Intent takepicture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
							try {

								// With storage mounted, the camera is told to write into
								// tempImageFile. Otherwise it gets the internal media content URI,
								// while cropping still reads tempImageFile.
								takepicture.putExtra(MediaStore.EXTRA_OUTPUT,	Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) ? Uri.fromFile(tempImageFile) : MediaStore.Images.Media.INTERNAL_CONTENT_URI);
								takepicture.putExtra("return-data", true);
								// Request code 2 is routed straight to cropping in
								// onActivityResult, since the image is expected to be in
								// tempImageFile already.
								startActivityForResult(takepicture, 2);

							}

							catch (ActivityNotFoundException e) {
								Log.d("MainActivity", "cannot take picture", e);
							}
							break;

						case 1:
							Intent pickIntent = new Intent(Intent.ACTION_PICK);
							pickIntent.setType("image/*");
							// Request code 1 makes onActivityResult copy the picked content into
							// tempImageFile before cropping.
							startActivityForResult(pickIntent, 1);
							break;

						}
					}
				});

				AlertDialog alert = builder.create();
				alert.show();
			}

		});	

		// This offers the same chooser as photoButton, so tapping the shown photo lets the user
		// replace it.
		profileImageView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				final CharSequence[] items={"Take Photo","Choose from Gallery","Cancel"};


				AlertDialog.Builder builder = new AlertDialog.Builder(SchoolIdCreateActivity.this);
				builder.setTitle("Add Profile Photo..! ");
				builder.setItems(items, new DialogInterface.OnClickListener() {			
					@Override
					public void onClick(DialogInterface dialog, int item) {					

						switch(item) {
						case 0:
							Intent takepicture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
							try {

								takepicture.putExtra(MediaStore.EXTRA_OUTPUT,	Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) ? Uri.fromFile(tempImageFile) : MediaStore.Images.Media.INTERNAL_CONTENT_URI);
								takepicture.putExtra("return-data", true);
								startActivityForResult(takepicture, 2);

							}

							catch (ActivityNotFoundException e) {
								Log.d("MainActivity", "cannot take picture", e);
							}
							break;

						case 1:
							Intent pickIntent = new Intent(Intent.ACTION_PICK);
							pickIntent.setType("image/*");
							startActivityForResult(pickIntent, 1);
							break;

						}
					}
				});

				AlertDialog alert = builder.create();
				alert.show();
			}

		});	
	}

	/**
	 * Sends the scratch file path to the crop screen with a 200x200 output size and a 2:2 (square)
	 * aspect ratio. Its result comes back as request code 3.
	 */
	private void startCropActivity() {
		Intent callForCrop = new Intent(this,CropingPictureActivity.class);
		callForCrop.putExtra("image-path",tempImageFile.getPath());
		callForCrop.putExtra("scale", true);

		int cropWidth = 200;
		int cropHeight = 200;

		callForCrop.putExtra("outputX", cropWidth);
		callForCrop.putExtra("outputY", cropHeight);
		callForCrop.putExtra("aspectX", 2);
		callForCrop.putExtra("aspectY", 2);
		
		startActivityForResult(callForCrop,3);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any non-OK result, such as a cancelled camera or picker, returns here without reaching
		// the switch or the super call.
		if (resultCode != RESULT_OK){ return; }

		switch (requestCode) {
		case 2:
			startCropActivity();
			break;

		case 1:
			try {
				// The try-with-resources closes both streams before startCropActivity runs, so the
				// crop screen reads a fully written file.
				try (InputStream inputStream = getContentResolver().openInputStream(data.getData());
						FileOutputStream fileOutputStream = new FileOutputStream(tempImageFile)) {
					copyStream(inputStream, fileOutputStream);
				}
				startCropActivity();
			}
			catch (Exception e) {
				Log.e("MainActivity", "Error while creating temp file", e);
				Toast.makeText(getApplicationContext(), "Photo could not be added..!", Toast.LENGTH_SHORT).show();
			}
			break;

		case 3:
			// A null path ends handling early and leaves imageSelected unchanged. The bitmap
			// itself is then read from tempImageFile, not from this returned path.
			final String path = data.getStringExtra("image-path");
			if(path==null){
				return;
			}
			Bitmap selectedImageBitmap = BitmapFactory.decodeFile(tempImageFile.getPath());
			profileImageView.setVisibility(View.VISIBLE);
			profileImageView.setImageBitmap(selectedImageBitmap);
			imageSelected=true;
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Copies in 1024-byte chunks until read returns -1, writing only bytesRead each time, so a
	 * final 300-byte chunk is written as 300 bytes. Neither stream is closed here; the caller owns
	 * them.
	 */
	public static void copyStream(InputStream input, OutputStream output)throws IOException {
		byte[] buffer = new byte[1024];
		int bytesRead=0;
		while((bytesRead = input.read(buffer))!=-1) { 
			output.write(buffer,0,bytesRead);
		}
	}

	private void loadAd() {
		AdRequest adRequest = new AdRequest.Builder().build();
		adInterstitial.loadAd(adRequest);
	}

	@Override
	public void onPause()
	{
		super.onPause();
	}

	@Override
	public void onResume()
	{
		super.onResume();
		// If the ad requested earlier never finished loading, a new request is made each time the
		// screen returns to the foreground.
		if (!adInterstitial.isLoaded()) {
			loadAd();
		}

	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();	
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
}
