/*
 * Collects details for the second movie-ticket template, including screen size and rating instead
 * of hall number and purchase date, and passes them to MovieTicketViewActivity2. Submitting checks
 * the seven fields top to bottom and shows a toast for the first empty one. Once all are filled,
 * it copies them into fields, sends them as string extras, starts the viewer, and then shows a
 * loaded interstitial over it. The interstitial is reloaded after each close and again on resume
 * if it is not ready.
 */
package com.cyvelin.guidefake.idmaker;

import android.app.ActionBar;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import unnamed.ActionBarActivity;
import unnamed.AdCloseListener;
import unnamed.AdRequest;
import unnamed.InterstitialAd;

public class MovieTicketCreateActivity2 extends ActionBarActivity {

	/**
	 * Bound to editText1–editText7 in onCreate. The fifth and seventh hold screen size and rating
	 * in this template.
	 */
	EditText theaterNameInput,movieTitleInput,showTimeInput,showDateInput,
	screenSizeInput,ticketPriceInput,movieRatingInput;
	ImageButton submitButton;
	private InterstitialAd interstitialAd;
	/**
	 * Filled only in the submit handler and used only to build the intent.
	 */
	String theaterName,movieTitle,showTime,showDate,screenSize,ticketPrice,movieRating;

	@Override
	public void onBackPressed(){
		// Only defers to the default behaviour, which finishes this screen.
		super.onBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_create_movie_ticket_2);
		// Created in onCreate before onResume, which reads isLoaded on it.
		interstitialAd = new InterstitialAd(this);
	    interstitialAd.setAdUnitId(getString(R.string.interstitial_ad_unit_id));

	    // Set an AdListener that will load another interstitial when the user
	    // closes the previous one.
	    interstitialAd.setAdListener(new AdCloseListener() {
	      @Override
	      public void onAdClosed() {
	        loadInterstitialAd();
	      }
	    });

	    // Start loading the ad now so that it is ready when it is needed.
	    loadInterstitialAd();
		// The custom action bar layout supplies the heading text view set below.
		getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		getSupportActionBar().setCustomView(R.layout.custom_actionbar_layout);
		// Found only after setCustomView has inflated the custom layout.
		TextView mytext = (TextView) findViewById(R.id.mytext);
		mytext.setText("Movie Ticket");
		mytext.setTypeface(Typeface.createFromAsset(getAssets(),
				"fonts/verdanab.ttf"));
    	getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);
		getSupportActionBar().setHomeAsUpIndicator(R.drawable.back);
		getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#ab69c6")));
		Window window = getWindow();
		window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
		window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		// The status bar colour is applied only on API 21 and above, where setStatusBarColor
		// exists.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			window.setStatusBarColor(getResources().getColor(R.color.instacolor));
		}
		theaterNameInput=(EditText)findViewById(R.id.editText1);
		movieTitleInput=(EditText)findViewById(R.id.editText2);
		showTimeInput=(EditText)findViewById(R.id.editText3);
		showDateInput=(EditText)findViewById(R.id.editText4);
		screenSizeInput=(EditText)findViewById(R.id.editText5);
		ticketPriceInput=(EditText)findViewById(R.id.editText6);
		movieRatingInput=(EditText)findViewById(R.id.editText7);
		submitButton=(ImageButton)findViewById(R.id.imageButton1); 
		submitButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// A length of zero is the only failure; whitespace-only input passes.
				if(theaterNameInput.getText().toString().length()==0){
					Toast.makeText(getApplicationContext(), "Theater Name is Required..!", Toast.LENGTH_LONG).show();
				}
				else if(movieTitleInput.getText().toString().length() ==0){
					Toast.makeText(getApplicationContext(), "Movie Title is Required..!", Toast.LENGTH_LONG).show();
					}
				else if(showTimeInput.getText().toString().length() ==0){
					Toast.makeText(getApplicationContext(), "Show Timing is Required..!", Toast.LENGTH_LONG).show();
					}
				else if(showDateInput.getText().toString().length() ==0){
					Toast.makeText(getApplicationContext(), "Show Date is Required..!", Toast.LENGTH_LONG).show();
					}
				else if(screenSizeInput.getText().toString().length() ==0){
					Toast.makeText(getApplicationContext(), "Screen Size is Required..!", Toast.LENGTH_LONG).show();
					}
				else if(  ticketPriceInput.getText().toString().length() ==0){
					Toast.makeText(getApplicationContext(), "Ticket Price is Required..!", Toast.LENGTH_LONG).show();
					}
				else if (movieRatingInput.getText().toString().length() ==0){
					Toast.makeText(getApplicationContext(), "Movie Ratting is Required..!", Toast.LENGTH_LONG).show();
					}
				else{
				// Runs only when all seven fields are non-empty.
				theaterName=theaterNameInput.getText().toString();
				movieTitle=movieTitleInput.getText().toString();
				showTime=showTimeInput.getText().toString();
				showDate=showDateInput.getText().toString();
				screenSize=screenSizeInput.getText().toString();
				ticketPrice=ticketPriceInput.getText().toString();
				movieRating=movieRatingInput.getText().toString();
				Intent i=new Intent(MovieTicketCreateActivity2.this, MovieTicketViewActivity2.class);
				i.putExtra("tname", theaterName );
				i.putExtra("mtitle", movieTitle);
				i.putExtra("stime", showTime);
				i.putExtra("sdate", showDate );
				// "screensize" and "movierate" are specific to this template;
				// MovieTicketViewActivity2 must read the same keys.
				i.putExtra("screensize", screenSize);
				i.putExtra("tprice", ticketPrice);
				i.putExtra("movierate", movieRating);
				startActivity(i);
				 // Shown after the viewer starts so it appears on top. With no loaded ad, the
				 // submit proceeds without one.
				 if (interstitialAd.isLoaded()) {
			            interstitialAd.show();
			          }
			}
		}
		});
		
		
	} 
	 private void loadInterstitialAd() {
		  
		  // A fresh request for each load; the ad unit id was set once in onCreate.
		  AdRequest adRequest = new AdRequest.Builder().build();
		  interstitialAd.loadAd(adRequest);
		}

	@Override
	public void onPause() {
		super.onPause();

	}
	@Override
	public void onResume() {
		super.onResume(); 
		// Reloads when the last ad was consumed or never loaded, so one is ready for the next
		// submit.
		if (!interstitialAd.isLoaded()) {
		      loadInterstitialAd();
		    }
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
}
