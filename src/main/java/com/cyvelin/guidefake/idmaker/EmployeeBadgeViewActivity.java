package com.cyvelin.guidefake.idmaker;

import android.os.Bundle;

public class EmployeeBadgeViewActivity extends CardViewActivity {

	/** The extras that EmployeeBadgeCreateActivity passes, in the order of the card's values. */
	static final String[] KEYS = { "cname", "ename", "desig", "idno" };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		showCard(R.layout.activity_employee_badge, "Employee Badge", KEYS);
	}
}
