/*
 * Driving licence form whose five fields and cropped photo are passed to
 * DrivingLicenceViewActivity.
 */
package com.cyvelin.guidefake.idmaker;

import android.os.Bundle;

public class DrivingLicenceCreateActivity extends PhotoFormActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Each label's position indexes KEYS, so KEYS needs at least five entries.
		showForm(R.layout.activity_create_driving_licence, "Driving License",
				new String[] { "Name", "Date of Birth", "Address", "Licence Number", "Valid Till" },
				DrivingLicenceViewActivity.KEYS, DrivingLicenceViewActivity.class);
	}
}
