/*
 * Checks both movie ticket forms with one path: four fields set gives the toast naming the fifth,
 * and seven set starts the ticket screen, which must show the values in form order and save its
 * picture. Neither form is given a photo.
 */
package com.cyvelin.guidefake.idmaker;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The two movie tickets: the form, then the ticket shown, saved and shared. */
@RunWith(RobolectricTestRunner.class)
public class MovieTicketTest {

	private static void check(Class<? extends Activity> formClass, String missing, String[] values) throws Exception {
		Activity form = Screens.start(formClass, null);
		// The fifth field differs between the forms: Hall Number for one, Screen Size for the
		// other.
		assertEquals(missing + " is Required..!", Screens.submit(form, "Star Hall", "Hero", "6 PM", "1 May"));
		Screens.submit(form, values);

		Activity ticket = Screens.next(form);
		Screens.assertShown(ticket, values);
		Screens.checkCard(ticket);
	}

	@Test
	public void movieTicket() throws Exception {
		check(MovieTicketCreateActivity.class, "Hall Number",
				new String[] { "Star Hall", "Hero", "6 PM", "1 May", "3", "150", "30 Apr" });
	}

	@Test
	public void adultMovieTicket() throws Exception {
		check(MovieTicketCreateActivity2.class, "Screen Size",
				new String[] { "Star Hall", "Hero", "9 PM", "1 May", "70 mm", "250", "A" });
	}
}
