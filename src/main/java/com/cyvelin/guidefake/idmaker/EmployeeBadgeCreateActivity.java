/*
 * Employee badge form whose four fields and cropped photo are passed to EmployeeBadgeViewActivity.
 */
package com.cyvelin.guidefake.idmaker;

import android.os.Bundle;

public class EmployeeBadgeCreateActivity extends PhotoFormActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Each label's position indexes KEYS, so KEYS needs at least four entries.
		showForm(R.layout.activity_create_employee_badge, "Employee Badge",
				new String[] { "Company Name", "Employee Name", "Designation", "Id Number" },
				EmployeeBadgeViewActivity.KEYS, EmployeeBadgeViewActivity.class);
	}
}
