/*
 * Shows a card image built from five intent extras under a loading dialog. One background thread
 * waits about 2 seconds, then reveals the card layout and dismisses the dialog. A second thread
 * waits 3 seconds, then draws the whole screen root into a bitmap on the UI thread. It saves that
 * bitmap as a PNG in an external folder and records the file, and the share menu item sends that
 * file. The gallery and home buttons only start other screens, and the banner ad follows the
 * activity's pause, resume and destroy calls.
 */
package com.cyvelin.guidefake.idmaker;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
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

public class CreaditCardActivity extends ActionBarActivity 
{
	String cardName,bankName,cardNumber,issueDate,expiryDate;
	Bitmap screenshot;
	RelativeLayout screenRoot;
	TextView bankNameView,cardNumberView,expiryDateView,issueDateView,nameView;
	private AdView adView;
	LinearLayout cardLayout;
	ImageButton shareButton,galleryButton,homeButton;
	ProgressDialog loadingDialog;
	/**
	 * Held so the posted Runnable below can pass the activity to the media scan.
	 */
	Context context=this;
	/**
	 * Static, so it holds the most recent saved image across instances; each screen keeps its own
	 * in screenshotFile, which stays null until its capture has been saved.
	 */
	static File savedImageFile;
	/**
	 * Stays null until this screen's save succeeds, and sharing before then fails into the share
	 * error toast.
	 */
	File screenshotFile;
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_creadit_card);
		
		/********************* Add Adview ************************/
		
		adView=(AdView)this.findViewById(R.id.adView);
		AdRequest adRequest=new AdRequest.Builder().build();
		adView.loadAd(adRequest);

		/******************* Custom Font *******************/
		   
          getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
          getSupportActionBar().setCustomView(R.layout.custom_actionbar_layout);
          TextView title = (TextView) findViewById(R.id.mytext);
          title.setText("Credit Card");
          Typeface face = Typeface.createFromAsset(getAssets(), "fonts/verdanab.ttf");
          title.setTypeface(face);
          getSupportActionBar().setDisplayHomeAsUpEnabled(true);
          getSupportActionBar().setHomeButtonEnabled(true);
          getSupportActionBar().setHomeAsUpIndicator(R.drawable.back);
          getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#F26C4F")));
          
  		/********** for setting color of notificationbar **********/
   		Window window = this.getWindow();
   		window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
   		window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
   		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) 
   		{
   			window.setStatusBarColor(this.getResources().getColor(R.color.instacolor));
   		}
		
		bankNameView=(TextView)findViewById(R.id.textView4);
		cardNumberView=(TextView)findViewById(R.id.textView5);
		expiryDateView=(TextView)findViewById(R.id.textView6);
		issueDateView=(TextView)findViewById(R.id.textView7);
		nameView=(TextView)findViewById(R.id.textView8);
		shareButton=(ImageButton)findViewById(R.id.imageButton1);
		galleryButton=(ImageButton)findViewById(R.id.imageButton2);
		homeButton = (ImageButton)findViewById(R.id.imageButton3);
		screenRoot = (RelativeLayout)findViewById(R.id.screenroot);
		cardLayout = (LinearLayout) findViewById(R.id.ly);
		
		Intent it=getIntent();
		// getStringExtra returns null for a missing key, and toString on it throws. So the caller
		// must supply all five extras: name, bname, cardno, issdate and expdate.
		cardName=it.getStringExtra("name").toString();
		bankName=it.getStringExtra("bname").toString();
		cardNumber=it.getStringExtra("cardno").toString();
		issueDate=it.getStringExtra("issdate").toString();
		expiryDate=it.getStringExtra("expdate").toString();
		bankNameView.setText(bankName);
		cardNumberView.setText(cardNumber);
		expiryDateView.setText(expiryDate);
		issueDateView.setText(issueDate);
		nameView.setText(cardName);
		loadingDialog= ProgressDialog.show(this, "", "Loading...");	
		
		    /*** now we will set the visibility after 2 seconds
		    ***/
		    
		    new Thread() {
		        public void run() {
		            try{
		            	// 2000 ms here plus the 100 ms post delay makes the card visible at about
		            	// 2.1 s, ahead of the capture at 3 s.
		            	Thread.sleep(2000);
		            	
		                cardLayout.postDelayed(new Runnable() {
		                    @Override
		                    public void run() {
		                        // The layout is revealed only if it is not pressed at that moment.
		                        if (!cardLayout.isPressed()) {
		                            cardLayout.setVisibility( View.VISIBLE);
		                        }
		                    }
		                }, 100);                    
					
					}catch(Exception e){
					   Log.e("tag",e.getMessage());
					}
		            // Runs whether the sleep finished or threw, so the dialog is always closed by
		            // this thread.
		            loadingDialog.dismiss();	
		        }
		    }.start();

		new Thread()
		{

			@Override
			public void run() 
			{
				try 
				{
					// 3000 ms is longer than the reveal path, so the capture normally includes the
					// visible card.
					Thread.sleep(3000);				
				} 
				catch (InterruptedException e) 
				{
					e.printStackTrace();
				}
				finally
				{
					// Placed in finally, so the capture happens even after an interrupt. post runs
					// it on the UI thread, which drawing the view and showing a Toast both need.
					screenRoot.post(new Runnable()
					{
						@Override
						public void run() 
						{
							screenshot=captureView(screenRoot);
							try 
							{
								if(screenshot!=null)
								{
									saveBitmap(screenshot);
									// Copied only after saveBitmap returns. If the save throws,
									// this screen's file keeps its old value.
									screenshotFile = savedImageFile;
									MediaScanner.scanFile(context, savedImageFile, "image/*");
									Toast.makeText(getApplicationContext(),"Image save into your Gallery..!",Toast.LENGTH_LONG).show();
								}
							} 
							catch (IOException e) 
							{
								e.printStackTrace();
								Toast.makeText(getApplicationContext(),"Image could not be saved..!",Toast.LENGTH_LONG).show();
							}
						}
					});
				}
			}
			  }.start();		
			  
		    galleryButton.setOnClickListener(new View.OnClickListener() 
		    {
		    	@Override
		    	public void onClick(View v) 
		    	{
		    	   Intent it = new Intent(CreaditCardActivity.this,MyGalleryActivity.class);
		    	   startActivity(it);
		    	}
		    });   
		    homeButton.setOnClickListener(new View.OnClickListener() 
		    {
		    	@Override
		    	public void onClick(View v) 
		    	{
		    	   Intent it = new Intent(CreaditCardActivity.this,MainActivity.class);
		    	   startActivity(it);
		    	}
		    });   
	}
	/**
	 * Uses the measured size, so a view not yet measured gives zero width. createBitmap then
	 * throws; the exception is logged and null is returned, and the caller skips saving.
	 */
	public static Bitmap captureView(View view) 
	{
	    Bitmap bitmap = null; 
	    if(view!=null){
	        try{
	            bitmap = Bitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
	            Canvas canvas = new Canvas(bitmap);
	            view.draw(canvas);
	        }
	        catch(Exception e)
	        {
	            Log.d("ScreenShotActivity", "Failed to capture screenshot because:" + e.getMessage());
	        }
	    }
	    return bitmap;
	}
	/**
	 * Encodes the whole image into memory first, then writes it in one call. The file name is the
	 * current millisecond count plus ".png", so each save makes a new file. The static field is
	 * set before the write, so it points at the new file even if writing fails.
	 */
	public static void saveBitmap(Bitmap bitmap) throws IOException
	{
	        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
	        // PNG is lossless, so the quality value 40 has no effect.
	        bitmap.compress(Bitmap.CompressFormat.PNG, 40, bytes);
	        File folder = new File(Environment.getExternalStorageDirectory(),"Fake Id Generator");
	        folder.mkdir();
	        savedImageFile = new File(folder, System.currentTimeMillis()+".png");
	        savedImageFile.createNewFile();        
		    FileOutputStream fo = new FileOutputStream(savedImageFile);
	        try {
	        	fo.write(bytes.toByteArray());
	        } finally {
	        	// Closes the stream in finally, so a failed write does not leave it open; the
	        	// IOException still reaches the caller.
	        	fo.close();
	        }
	
	} 
	@Override
	public boolean onCreateOptionsMenu(Menu menu) 
	{
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.creadit_card, menu);
		return true;
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) 
	{
	        // Starts as true, so the home and share branches report the item as handled.
	        boolean handled = true;
	        int id = item.getItemId();
	        if (id == android.R.id.home) 
	        {
	        	// The up arrow ends this screen and returns to the previous one instead of
	        	// starting a new screen.
	        	finish();	
	        }
	        else if (id == R.id.share) 
	        {
	        	try
	        	{
	        	Uri screenShotUri = Uri.fromFile(screenshotFile);
	            Intent share = new Intent();
	            share.setAction(Intent.ACTION_SEND);
	            share.setType("image/*");
	            share.putExtra(Intent.EXTRA_STREAM, screenShotUri);
	            startActivity(Intent.createChooser(share, "Share using"));
	        	}
	        	catch (Exception e) 
	        	{
	        		Toast.makeText(getApplicationContext(),"Image could not be shared..!",Toast.LENGTH_SHORT).show();
				}	     
	        }
	        else
	        {
	        	handled = super.onOptionsItemSelected(item);
	        }
	    return handled;
	}
	@Override
	public void onPause()
	{
		 // Pauses the banner before the superclass pause, and resume below reverses that order.
		 if (adView != null) {
			    adView.pause();
			  }
		super.onPause();
	}
	@Override
	public void onResume()
	{
		super.onResume();
		if (adView != null) {
		    adView.resume();
		  }
	}
	@Override
	public void onDestroy()
	{
		if (adView != null) {
		    adView.destroy();
		  }
		// The dialog may already have been dismissed by the reveal thread; this call covers
		// leaving the screen before that thread finishes.
		loadingDialog.dismiss();
		super.onDestroy();
	}
}
