package com.cyvelin.guidefake.idmaker;

import android.os.Bundle;

public class PoliceAgentViewActivity extends CardViewActivity {

	/** The extras that PoliceAgentCreateActivity passes, in the order of the card's values. */
	static final String[] KEYS = { "name", "rank", "idno" };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		showCard(R.layout.activity_police_agent, "Police Agent", KEYS);
	}
}
