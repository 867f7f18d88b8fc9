package com.cyvelin.guidefake.idmaker;

import android.os.Bundle;

public class PancardViewActivity extends CardViewActivity {

	/** The extras that PancardCreateActivity passes, in the order of the card's values. */
	static final String[] KEYS = { "name", "fname", "dob", "panno" };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		showCard(R.layout.activity_pancard, "Pan Card", KEYS);
	}
}
