package com.cyvelin.guidefake.idmaker;

import android.os.Bundle;

public class PancardCreateActivity extends PhotoFormActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		showForm(R.layout.activity_create_pancard, "Pan Card",
				new String[] { "Name", "Father's Name", "Date of Birth", "Pan Number" },
				PancardViewActivity.KEYS, PancardViewActivity.class);
	}
}
