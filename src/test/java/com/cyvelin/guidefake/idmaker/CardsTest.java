/*
 * Drives four card flows with Robolectric through the shared Screens helpers: each test starts a
 * form, checks a required-field or missing-image toast, fills the fields, adds a photo where the
 * form asks for one, then starts the card screen the form launched and checks its values, saved
 * picture, share item and buttons. A further test starts five card screens directly and shares
 * before any picture exists. Tests that leave a card screen running without checkCard end with
 * Screens.settle.
 */
package com.cyvelin.guidefake.idmaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Aadhar Card, Credit Card, School Id and College Id: the form, then the card shown, saved and
 * shared; and every card screen before its picture is saved.
 */
@RunWith(RobolectricTestRunner.class)
public class CardsTest {

	/** Types the text one key at a time, so that the field's watcher sees each step. */
	private static String type(Activity form, int id, String text) {
		// Appending key by key, rather than setting the whole text, gives a text watcher on the
		// field one change per digit. The returned text is what the watcher left: for example,
		// 123456789012 becomes 1234 5678 9012 on the Aadhar form.
		EditText field = (EditText) form.findViewById(id);
		for (char key : text.toCharArray()) {
			field.append(String.valueOf(key));
		}
		return field.getText().toString();
	}

	@Test
	public void aadharCard() throws Exception {
		AadharCardCreateActivity form = Screens.start(AadharCardCreateActivity.class, null);
		// An empty submit stops at the name toast, before any card screen is started.
		assertEquals("Name is Required..!", Screens.submit(form));
		assertEquals("1234 5678 9012", type(form, R.id.editText3, "123456789012"));
		Screens.givePhoto(form);
		// Only the first two fields are set here; the third keeps the number typed above, since
		// submit sets just as many fields as it is given values.
		Screens.submit(form, "Asha", "01/02/1990");

		Activity card = Screens.next(form);
		// No gender was picked on the form, and the card shows Male, with the Hindi word, plus a
		// trailing space, in textView10.
		Screens.assertShown(card, "Asha", "01/02/1990", "Male", "1234 5678 9012");
		assertEquals("पुरुष ", Screens.text(card, R.id.textView10));
		Screens.checkCard(card);
	}

	@Test
	public void aadharCardShowsTheHindiWordForFemale() throws Exception {
		Intent intent = new Intent().putExtra("name", "Asha").putExtra("dob", "1990").putExtra("idno", "1234")
				.putExtra("gen", "Female").putExtra("pa", "none");
		// The view screen is started straight from extras, skipping the form, to reach the Female
		// case.
		assertEquals("महिला ", Screens.text(Screens.start(AadharcardViewActivity.class, intent), R.id.textView10));
		// This screen is never passed to checkCard, so its delayed work is still pending and must
		// run out before the next test.
		Screens.settle();
	}

	/**
	 * Before its picture is saved, a card screen's share says so and sends nothing, not an
	 * earlier screen's picture; left early, it takes its loading dialog with it.
	 */
	@Test
	public void cardScreensBeforeTheirPicture() throws Exception {
		// Every extra key read by any of the five screens is set, each to 1, so one intent serves
		// them all.
		Intent intent = new Intent();
		for (String key : new String[] { "name", "dob", "mno", "add", "sname", "clas", "idno", "gen", "pa", "bname",
				"cardno", "issdate", "expdate" }) {
			intent.putExtra(key, "1");
		}
		Class<?>[] screens = { CreaditCardActivity.class, AadharcardViewActivity.class, SchoolIdViewActivity.class,
				CollegeIdActivity.class, EmployeeBadgeViewActivity.class };
		for (Class<?> screen : screens) {
			ActivityController<? extends Activity> controller = Robolectric
					.buildActivity(screen.asSubclass(Activity.class), intent).setup();
			Activity card = controller.get();
			RoboMenu menu = new RoboMenu(card);
			card.onCreateOptionsMenu(menu);
			// Share is chosen right after setup, before the screen's delayed work has saved a
			// picture.
			card.onOptionsItemSelected(menu.findItem(R.id.share));
			assertEquals("Image could not be shared..!", ShadowToast.getTextOfLatestToast());
			// Nothing is started, so no picture left from an earlier pass of the loop or an
			// earlier test is sent.
			assertNull(shadowOf(card).getNextStartedActivity());

			// The latest dialog is taken as the screen's loading dialog; destroying the activity
			// must dismiss it.
			Dialog loading = ShadowDialog.getLatestDialog();
			controller.pause().stop().destroy();
			assertFalse(loading.isShowing());
		}
		Screens.settle();
	}

	@Test
	public void creditCard() throws Exception {
		CreaditCardCreateActivity form = Screens.start(CreaditCardCreateActivity.class, null);
		// Only the first field is set, so the toast names the second one, the bank name.
		assertEquals("Bank Name is Required..!", Screens.submit(form, "Ravi"));
		assertEquals("1234 5678 9012 3456", type(form, R.id.editText3, "1234567890123456"));
		// This submit refills fields one to five; the third gets the number already grouped by
		// type.
		Screens.submit(form, "Ravi", "State Bank", "1234 5678 9012 3456", "01/20", "01/30");

		Activity card = Screens.next(form);
		// The card shows the bank first, then the number, then the fifth form value before the
		// fourth, and the name last.
		String[] shown = { "State Bank", "1234 5678 9012 3456", "01/30", "01/20", "Ravi" };
		Screens.assertShown(card, shown);
		Screens.checkCard(card);
	}

	@Test
	public void schoolId() throws Exception {
		SchoolIdCreateActivity form = Screens.start(SchoolIdCreateActivity.class, null);
		String[] values = { "City School", "Asha", "01/02/2010", "42", "5 A", "Main Road", "98765" };
		// With four fields set, the fifth, the class, is the first missing one reported.
		assertEquals("Class Name is Required..!", Screens.submit(form, "City School", "Asha", "01/02/2010", "42"));
		// All seven fields set but no photo given: the image check comes after the field checks.
		assertEquals("You have not selected any image", Screens.submit(form, values));
		Screens.givePhoto(form);
		Screens.submit(form, values);

		Activity card = Screens.next(form);
		// The card shows the class before the id number
		String[] shown = { "City School", "Asha", "01/02/2010", "5 A", "42", "Main Road", "98765" };
		Screens.assertShown(card, shown);
		Screens.checkCard(card);
	}

	@Test
	public void collegeId() throws Exception {
		CollegeIdCreateActivity form = Screens.start(CollegeIdCreateActivity.class, null);
		String[] values = { "City College", "Ravi", "01/02/2000", "77", "Main Road", "98765" };
		// The sixth field is missing, so its label is reported; this form's missing-image toast is
		// not checked.
		assertEquals("Mobile Number is Required..!", Screens.submit(form, "City College", "Ravi", "01/02/2000", "77", "Main Road"));
		Screens.givePhoto(form);
		Screens.submit(form, values);

		Activity card = Screens.next(form);
		// Unlike the school card, the college card shows its values in the form's order.
		Screens.assertShown(card, values);
		Screens.checkCard(card);
	}
}
