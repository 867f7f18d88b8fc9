package com.cyvelin.guidefake.idmaker;

import android.os.Bundle;

public class PoliceAgentCreateActivity extends PhotoFormActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		showForm(R.layout.activity_create_police_agent, "Police Agent",
				new String[] { "Name", "Rank", "Id Number" },
				PoliceAgentViewActivity.KEYS, PoliceAgentViewActivity.class);
	}
}
