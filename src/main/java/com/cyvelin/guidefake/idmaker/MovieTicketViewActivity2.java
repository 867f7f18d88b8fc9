/*
 * Movie ticket screen on the same layout, whose fifth and seventh values come from the screensize
 * and movierate extras.
 */
package com.cyvelin.guidefake.idmaker;

import android.os.Bundle;

public class MovieTicketViewActivity2 extends CardViewActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		showCard(R.layout.activity_movie_ticket, "Movie Ticket",
				new String[] { "tname", "mtitle", "stime", "sdate", "screensize", "tprice", "movierate" });
	}
}
