/*
 * Collects six text fields and a photo, then hands them to CollegeIdActivity. The photo goes
 * through one shared file, tempPhotoFile. A gallery pick is copied into it (request 1), or the
 * camera writes into it (request 2). Either way the crop screen is opened (request 3), and its
 * result decodes that same file into the preview and sets photoSelected. Submit checks the fields
 * in order and requires photoSelected. It then passes the texts and the file's path as extras and
 * shows the interstitial if one is ready. The ad is reloaded after each close and on resume when
 * none is loaded.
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

public class CollegeIdCreateActivity extends ActionBarActivity 
{
	/**
	 * Filled from the inputs only when a submit passes every check; they are not kept in step with
	 * later edits.
	 */
	String schoolName,studentName,dateOfBirth,idNumber,address,mobileNumber;
	EditText schoolNameInput,studentNameInput,dobInput,idNumberInput,addressInput,mobileInput;
	ImageButton submitButton,photoButton;
	ImageView photoView;
    /**
     * Set in onCreate after the submit listener is attached, but before any tap can reach it. The
     * camera output, the gallery copy, the crop input and the path sent to the next screen all use
     * this one file.
     */
    private File tempPhotoFile = null;
	/**
	 * Becomes true only when a crop result arrives, and nothing shown here sets it back to false.
	 */
	boolean photoSelected=false;
	/***
	   ads
	***/
	private InterstitialAd interstitialAd;

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_create_college_id);
		
		/********************* Ads *********************/
		
		    interstitialAd = new InterstitialAd(this);
		    // Set the AdUnitId for your InterstitialAd
		    interstitialAd.setAdUnitId(getString(R.string.interstitial_ad_unit_id));

		    // Set an AdListener.
		    interstitialAd.setAdListener(new AdCloseListener() {
		      // Loading again after each close means a later submit can show a new ad.
		      public void onAdClosed() {
		        loadAd();
		      }
		    });

		    // Load an ad
		    loadAd();
		    
		
		/******************* Custom Font *******************/
		   
		    getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
	          getSupportActionBar().setCustomView(R.layout.custom_actionbar_layout);
	          TextView title = (TextView) findViewById(R.id.mytext);
	          title.setText("College Id");
	          Typeface face = Typeface.createFromAsset(getAssets(), "fonts/verdanab.ttf");
	          title.setTypeface(face);
	          getSupportActionBar().setDisplayHomeAsUpEnabled(true);
	          getSupportActionBar().setHomeButtonEnabled(true);
	          getSupportActionBar().setHomeAsUpIndicator(R.drawable.back);
	          getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#ab69c6")));
	          
	  		/********** for setting color of notificationbar **********/
	   		Window window = this.getWindow();
	   		window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
	   		window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
	   		// setStatusBarColor exists only from Lollipop on; the two flag changes above run on
	   		// every version.
	   		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) 
	   		{
	   			window.setStatusBarColor(this.getResources().getColor(R.color.instacolor));
	   		}
		
		
		/******************* initialization of layout *******************/
		
		schoolNameInput= findViewById(R.id.editText1);
		studentNameInput = findViewById(R.id.editText2);
		dobInput = findViewById(R.id.editText3);
		idNumberInput= findViewById(R.id.editText4);
		addressInput = findViewById(R.id.editText5);
		mobileInput= findViewById(R.id.editText6);
		submitButton = findViewById(R.id.imageButton1);
		photoView = (ImageView) findViewById(R.id.imageView1);
		photoButton = findViewById(R.id.imageButton2);

		submitButton.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				// The checks stop at the first empty field, so one tap shows one toast. A value of
				// only spaces has length above zero and passes.
				if(schoolNameInput.getText().toString().length()==0)
				{
					Toast.makeText(getApplicationContext(),"School Name is Required..!",Toast.LENGTH_SHORT).show();
					
				}
				else if(studentNameInput.getText().toString().length()==0)
				{
					Toast.makeText(getApplicationContext(),"Student Name is Required..!",Toast.LENGTH_SHORT).show();
					
				}
				else if(dobInput.getText().toString().length()==0)
				{
					Toast.makeText(getApplicationContext(),"Date of Birth  is Required..!",Toast.LENGTH_SHORT).show();
				}
			    else if(idNumberInput.getText().toString().length()==0)
				{
					Toast.makeText(getApplicationContext(),"Id Number is Required..!",Toast.LENGTH_SHORT).show();
				}
				else if(addressInput.getText().toString().length()==0)
				{
					Toast.makeText(getApplicationContext(),"Address is Required..!",Toast.LENGTH_SHORT).show();
					
				}
				else if(mobileInput.getText().toString().length()==0)
				{
					Toast.makeText(getApplicationContext(),"Mobile Number is Required..!",Toast.LENGTH_SHORT).show();
					
				}
				else
				{
					schoolName= schoolNameInput.getText().toString();
					studentName=studentNameInput.getText().toString();
					dateOfBirth=dobInput.getText().toString();
					idNumber=idNumberInput.getText().toString();
					address=addressInput.getText().toString();
					mobileNumber=mobileInput.getText().toString();
					// The photo is checked after the text fields, so a missing field's message is
					// shown before the missing-photo message.
					if(photoSelected )
					{
						Intent it = new Intent(CollegeIdCreateActivity.this,CollegeIdActivity.class);
						it.putExtra("sname",schoolName);
						it.putExtra("name", studentName);
						it.putExtra("dob", dateOfBirth);
						it.putExtra("idno", idNumber);
						it.putExtra("add", address);
						it.putExtra("mno", mobileNumber);
						// This is the same file the preview was decoded from, so the next screen
						// reads the cropped photo by path.
						it.putExtra("pa", tempPhotoFile.getAbsolutePath());
						startActivity(it);
						// The next screen is started first, and the ad is shown over it only if
						// loaded; no load is requested here.
						if (interstitialAd.isLoaded()) 
						{
			    		      interstitialAd.show();
			    		    } 
					}
					else
					{
						Toast.makeText(getApplicationContext(),"You have not selected any image",Toast.LENGTH_SHORT).show();	
					}
				}
			}
		});
		
	    // The fixed name "temp.jpg" means each new photo overwrites the last one in whichever
	    // folder was chosen.
	    if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) 
	    {
	        tempPhotoFile = new File(Environment.getExternalStorageDirectory(), "temp.jpg");
	    } 
	    else 
	    {
	        tempPhotoFile = new File(getFilesDir(), "temp.jpg");	    
	    }
		
	    photoButton.setOnClickListener(new View.OnClickListener() 
	    {
	    	@Override
	    	public void onClick(View v) 
	    	{
	    		// "Cancel" is index 2, which has no case below, so choosing it only closes the
	    		// dialog.
	    		final String[] items = new String[] { "Take Photo", "Choose from Gallery", "Cancel" };
	    		AlertDialog.Builder builder = new AlertDialog.Builder(CollegeIdCreateActivity.this);
	    		builder.setTitle("Add Profile Photo..! ");
	    		builder.setItems(items, new DialogInterface.OnClickListener() 
	    		{
	    			@Override
	    			public void onClick(DialogInterface dialog, int which)
	    			{  					  
	    				switch (which) 
	    				{
	    				case 0:
	    					Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
	    					try {
	    					    // With storage mounted, the camera is told to write into
	    					    // tempPhotoFile. The result for request 2 crops that file
	    					    // directly, without reading the returned intent.
	    					    cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())?
	    					            Uri.fromFile(tempPhotoFile): MediaStore.Images.Media.INTERNAL_CONTENT_URI);
	    					    cameraIntent.putExtra("return-data", true);
	    					    startActivityForResult(cameraIntent, 2);
	    					    
	    					} catch (ActivityNotFoundException e) {
	    					   // When no camera app can handle the intent, the failure is only
	    					   // logged, and the user sees nothing.
	    					   Log.d("MainActivity", "cannot take picture", e);
	    					}
	    					break;
	    				case 1:
	    					// The result for request 1 carries a content URI, which
	    					// onActivityResult copies into tempPhotoFile before cropping.
	    					Intent pickIntent = new Intent(Intent.ACTION_PICK);
	    					pickIntent.setType("image/*");
	    					startActivityForResult(pickIntent, 1);
	    					break;
	    				}
	    			}
	    		});
	    		builder.create().show();
	    	}   
	    });
	    
	    // Tapping the preview reopens the chooser so the photo can be replaced. This duplicates
	    // the photoButton logic, and changes must be made in both places.
	    photoView.setOnClickListener(new View.OnClickListener() 
	    {
    	@Override
    	public void onClick(View v) 
    	{
    		final String[] items = new String[] { "Take Photo", "Choose from Gallery", "Cancel" };
    		AlertDialog.Builder builder = new AlertDialog.Builder(CollegeIdCreateActivity.this);
    		builder.setTitle("Add Profile Photo..! ");
    		builder.setItems(items, new DialogInterface.OnClickListener() 
    		{
    			@Override
    			public void onClick(DialogInterface dialog, int which)
    			{  					  
    				switch (which) 
    				{
    				case 0:
    					Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
    					try {
    					    cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())?
    					            Uri.fromFile(tempPhotoFile): MediaStore.Images.Media.INTERNAL_CONTENT_URI);
    					    cameraIntent.putExtra("return-data", true);
    					    startActivityForResult(cameraIntent, 2);
    					} catch (ActivityNotFoundException e) {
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
    		builder.create().show();
    	} 
	    });
	}
	/**
	 * Sends the crop screen the temp file's path with a 200 by 200 output and a 2:2 aspect, which
	 * is a square. The result comes back as request 3.
	 */
	private void startCropActivity() 
	{
        Intent it = new Intent(CollegeIdCreateActivity.this,CropingPictureActivity.class);
        it.putExtra("image-path", tempPhotoFile.getPath());
        it.putExtra("scale", true);
       
        it.putExtra("outputX", 200);
        it.putExtra("outputY", 200);
        it.putExtra("aspectX", 2);
        it.putExtra("aspectY", 2);
        
        startActivityForResult(it, 3);
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
	    // Cancelled or failed results skip every branch, and also skip the super call.
	    if (resultCode == RESULT_OK) {
	        switch (requestCode) {
	            case 1:
	                try {
	                    // Try-with-resources closes both streams before startCropActivity runs, so
	                    // the crop screen reads a fully written file.
	                    try (InputStream is = getContentResolver().openInputStream(data.getData());
	                            FileOutputStream fos = new FileOutputStream(tempPhotoFile)) {
	                        copyStream(is, fos);
	                    }
	                    startCropActivity();
	                } catch (Exception e) 
	                {
	                    // Any failure to read the URI or write the file is logged and told, and
	                    // cropping is skipped.
	                    Log.e("MainActivity", "Error while creating temp file", e);
	                    Toast.makeText(getApplicationContext(), "Photo could not be added..!", Toast.LENGTH_SHORT).show();
	                }
	                break;
	            case 2:
	                startCropActivity();
	                break;
	            case 3:
	                // A crop result without "image-path" returns here with no preview change, and
	                // photoSelected stays as it was.
	                String filePath = data.getStringExtra("image-path");
	                if (filePath == null) return;
	                // The bitmap comes from tempPhotoFile, not from the returned filePath; the
	                // path only gates this step.
	                Bitmap bitmap = BitmapFactory.decodeFile(tempPhotoFile.getPath());
	                
	                photoView.setVisibility(View.VISIBLE);
	            	photoView.setImageBitmap(bitmap);
	            	photoSelected=true;
	                break;
	        }
	        super.onActivityResult(requestCode, resultCode, data);
	    }
	}
	public static void copyStream(InputStream input, OutputStream output)
	        throws IOException 
	 {
	    // Copies in 1024-byte chunks until read returns -1. Writing only bytesRead keeps a short
	    // last chunk from adding stale bytes. Neither stream is closed here; the caller owns them.
	    byte[] buffer = new byte[1024]; // Adjust if you want
	    int bytesRead;
	    while ((bytesRead = input.read(buffer)) != -1) 
	    {
	        output.write(buffer, 0, bytesRead);
	    }
	 }
	private void loadAd() 
	{
		  AdRequest adRequest = new AdRequest.Builder().build();
		  interstitialAd.loadAd(adRequest);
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
	    // Loads only when no ad is ready, so a loaded ad is not replaced on each resume.
	    if (!interstitialAd.isLoaded()) 
	    {
	      loadAd();
	    }
	}
	@Override
	public void onDestroy() 
	{
		super.onDestroy();
	}
	@Override
	public void onBackPressed() 
	{
		super.onBackPressed();
		
	}
}
