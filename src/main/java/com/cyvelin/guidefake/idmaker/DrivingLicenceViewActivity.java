package com.cyvelin.guidefake.idmaker;

import android.os.Bundle;

public class DrivingLicenceViewActivity extends CardViewActivity {

	/** The extras that DrivingLicenceCreateActivity passes, in the order of the card's values. */
	static final String[] KEYS = { "name", "dob", "add", "lno", "valid" };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		showCard(R.layout.activity_driving_licence, "Driving License", KEYS);
	}
}
