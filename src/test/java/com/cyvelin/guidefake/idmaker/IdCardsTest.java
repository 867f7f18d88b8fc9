/*
 * Runs one path for four ID screens reached from the main list: check opens the row's form,
 * expects the first-field, last-field and missing-image toasts in that order, adds a photo,
 * submits, and then verifies the card's values, its photo and its saved picture.
 */
package com.cyvelin.guidefake.idmaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.ListView;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Employee Badge, Driving Licence, Police Agent and Pan Card, each from its row of the main list. */
@RunWith(RobolectricTestRunner.class)
public class IdCardsTest {

	private static void check(int row, String firstLabel, String lastLabel, String... values) throws Exception {
		// Rows are zero-based list positions; for example, 9 opens the Pan Card form, matching the
		// order listed in MainActivityTest.
		MainActivity main = Screens.start(MainActivity.class, null);
		((ListView) main.findViewById(R.id.listView1)).performItemClick(null, row, row);
		Activity form = Screens.next(main);
		assertEquals(firstLabel + " is Required..!", Screens.submit(form));
		// Dropping the last value leaves the last field empty; for the employee badge, Acme, Ravi
		// and Engineer are set and Id Number is reported.
		String[] allButLast = Arrays.copyOf(values, values.length - 1);
		assertEquals(lastLabel + " is Required..!", Screens.submit(form, allButLast));
		assertEquals("You have not selected any image", Screens.submit(form, values));
		Screens.givePhoto(form);
		Screens.submit(form, values);

		Activity card = Screens.next(form);
		Screens.assertShown(card, values);
		// A drawable in imageView1 shows that the photo given by givePhoto reached the card.
		assertNotNull(((ImageView) card.findViewById(R.id.imageView1)).getDrawable());
		Screens.checkCard(card);
	}

	@Test
	public void employeeBadge() throws Exception {
		check(1, "Company Name", "Id Number", "Acme", "Ravi", "Engineer", "E-42");
	}

	@Test
	public void drivingLicence() throws Exception {
		check(4, "Name", "Valid Till", "Ravi", "01/02/1990", "Main Road", "DL-77", "2030");
	}

	@Test
	public void policeAgent() throws Exception {
		check(5, "Name", "Id Number", "Ravi", "Inspector", "P-9");
	}

	@Test
	public void panCard() throws Exception {
		check(9, "Name", "Pan Number", "Ravi", "Mohan", "01/02/1990", "ABCDE1234F");
	}
}
