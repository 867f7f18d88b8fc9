/*
 * Collects a card holder name, bank name, card number, issue date and expiry date from five text
 * fields. As the card number is typed, it is split into blocks of four digits. On submit, the five
 * values go as intent extras to CreaditCardActivity, and an interstitial ad is shown if one is
 * ready. The ad is first loaded in onCreate and is loaded again after each close, and in onResume
 * when none is loaded. The action bar gets a custom title view, a back indicator and a colour, and
 * the status bar is coloured on Lollipop and later.
 */
package com.cyvelin.guidefake.idmaker;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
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

public class CreaditCardCreateActivity extends ActionBarActivity
{
	EditText nameEditText;

	EditText bankNameEditText;
	EditText cardNumberEditText;
	EditText issueDateEditText;
	EditText expiryDateEditText;
	/**
	 * These are filled only in the submit handler, just before they are put into the intent, so
	 * they hold nothing until the first valid submit.
	 */
	String holderName, bankName, cardNumber, issueDate, expiryDate;
	ImageButton submitButton;

	private InterstitialAd interstitialAd;

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_create_credit);

		interstitialAd = new InterstitialAd(this);
		interstitialAd.setAdUnitId(getString(R.string.interstitial_ad_unit_id));
		// Loading again on close lets a later submit find a loaded ad.
		interstitialAd.setAdListener(new AdCloseListener() {

			@Override
			public void onAdClosed() {

				loadInterstitialAd();

			}
		});
		loadInterstitialAd();

		this.getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		this.getSupportActionBar().setCustomView(R.layout.custom_actionbar_layout);

		TextView t = (TextView) findViewById(R.id.mytext);
		t.setText("Credit Card");
		Typeface type = Typeface.createFromAsset(getAssets(), "fonts/verdanab.ttf");
		t.setTypeface(type);

		this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		this.getSupportActionBar().setHomeButtonEnabled(true);
		this.getSupportActionBar().setHomeAsUpIndicator(R.drawable.back);

		this.getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#ab69c6")));

		// Drawing system bar backgrounds and clearing translucent status are what let
		// setStatusBarColor below take visible effect.
		Window window = getWindow();
		window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
		window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
		{

			window.setStatusBarColor(getResources().getColor(R.color.instacolor));

		}

		nameEditText = (EditText) findViewById(R.id.editText1);
		bankNameEditText = (EditText) findViewById(R.id.editText2);
		cardNumberEditText = (EditText) findViewById(R.id.editText3);
		issueDateEditText = (EditText) findViewById(R.id.editText4);
		expiryDateEditText = (EditText) findViewById(R.id.editText5);
		cardNumberEditText.addTextChangedListener(new TextWatcher()
		{
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{

			}

			public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{

			}

			// Keeps a space at positions 5, 10 and 15. Typing a fifth digit gives "12345", which
			// becomes "1234 5". Backspacing "1234 5" leaves "1234 " ending in a space, which is
			// trimmed to "1234". The edits here fire this watcher again, but the new lengths of 4
			// or 6 are not multiples of 5, so it stops.
			public void afterTextChanged(Editable e)
			{

				if (e.length() > 0 && e.length() % 5 == 0 && ' ' == e.charAt(e.length() - 1))
				{
					e.delete(e.length() - 1, e.length());
				}
				// The limit of three parts caps the spaces at three. At "1234 5678 9012 3456" a
				// twentieth digit splits into four parts, so no space is inserted.
				if (e.length() > 0 && e.length() % 5 == 0 && Character.isDigit(e.charAt(e.length() - 1)) && TextUtils.split(e.toString(), String.valueOf(' ')).length <= 3)
				{
					e.insert(e.length() - 1, String.valueOf(' '));
				}
			}
		});
		submitButton = (ImageButton) findViewById(R.id.imageButton1);
		submitButton.setOnClickListener(new View.OnClickListener()
		{

			public void onClick(View v)
			{
				// Fields are checked in form order, so only the first empty one is reported. Text
				// made only of spaces counts as filled in.
				if (nameEditText.getText().toString().length() == 0)
				{
					Toast.makeText(getApplicationContext(), "Name is Required..!", Toast.LENGTH_LONG).show();

				}
				else if (bankNameEditText.getText().toString().length() == 0)
				{
					Toast.makeText(getApplicationContext(), "Bank Name is Required..!", Toast.LENGTH_LONG).show();

				}
				else if (cardNumberEditText.getText().toString().length() == 0)
				{
					Toast.makeText(getApplicationContext(), "Card Number is Required..!", Toast.LENGTH_LONG).show();

				}
				else if (issueDateEditText.getText().toString().length() == 0)
				{
					Toast.makeText(getApplicationContext(), "Issue Date is Required..!", Toast.LENGTH_LONG).show();

				}
				else if (expiryDateEditText.getText().toString().length() == 0)
				{
					Toast.makeText(getApplicationContext(), "Expiry Date is Required..!", Toast.LENGTH_LONG).show();

				}
				else
				{

					holderName = nameEditText.getText().toString();
					bankName = bankNameEditText.getText().toString();
					cardNumber = cardNumberEditText.getText().toString();
					issueDate = issueDateEditText.getText().toString();
					expiryDate = expiryDateEditText.getText().toString();

					// The receiving screen gets the values under the keys "name", "bname",
					// "cardno", "issdate" and "expdate".
					Intent i = new Intent(CreaditCardCreateActivity.this, CreaditCardActivity.class);
					i.putExtra("name", holderName);
					i.putExtra("bname", bankName);
					i.putExtra("cardno", cardNumber);
					i.putExtra("issdate", issueDate);
					i.putExtra("expdate", expiryDate);
					startActivity(i);

					// The ad is shown after startActivity, so it appears over the new screen. If
					// it has not loaded yet, nothing is shown for this submit.
					if (interstitialAd.isLoaded())
					{
						interstitialAd.show();
					}

				}

			}
		});

	}

	@Override
	public void onBackPressed()
	{

		super.onBackPressed();

	}

	/**
	 * Each call builds a new default request. It is called from onCreate, from the close listener
	 * and from onResume.
	 */
	private void loadInterstitialAd()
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

		// A reload is requested only when no ad is loaded, so a ready ad is kept for the next
		// submit.
		if (interstitialAd.isLoaded())
		{

 
		}
		else
		{

			loadInterstitialAd();

		}

	}

	@Override
	public void onDestroy()
	{

		super.onDestroy();

	}

}
