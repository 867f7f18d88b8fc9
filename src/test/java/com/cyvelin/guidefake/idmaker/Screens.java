package com.cyvelin.guidefake.idmaker;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.io.File;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;

import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

/** Drives the screens as a person would: fills forms, hands back photos, waits for the card's picture. */
final class Screens {

	static final int[] FIELDS = { R.id.editText1, R.id.editText2, R.id.editText3, R.id.editText4, R.id.editText5,
			R.id.editText6, R.id.editText7 };
	/** The card screens' value views, in order. */
	static final int[] VALUES = { R.id.textView4, R.id.textView5, R.id.textView6, R.id.textView7, R.id.textView8,
			R.id.textView9, R.id.textView10 };

	private static final String SAVED = "Image save into your Gallery..!";

	static File folder() {
		return new File(Environment.getExternalStorageDirectory(), "Fake Id Generator");
	}

	static <T extends Activity> T start(Class<T> screen, Intent intent) {
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/** Starts the screen that the given one started last. */
	static Activity next(Activity from) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		try {
			return start(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** Fills the first fields with the values and taps submit; returns the toast, if any. */
	static String submit(Activity form, String... values) {
		for (int i = 0; i < values.length; i++) {
			((EditText) form.findViewById(FIELDS[i])).setText(values[i]);
		}
		form.findViewById(R.id.imageButton1).performClick();
		return ShadowToast.getTextOfLatestToast();
	}

	/** Checks that the card screen shows the values in its value views, in order. */
	static void assertShown(Activity card, String... values) {
		for (int i = 0; i < values.length; i++) {
			assertEquals(values[i], text(card, VALUES[i]));
		}
	}

	static String text(Activity screen, int id) {
		return text(screen.getWindow().getDecorView(), id);
	}

	static String text(View screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	static byte[] png(int width, int height) {
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, output);
		return output.toByteArray();
	}

	/**
	 * Adds a photo as a person does: the chooser's gallery item, a picked image, and the crop
	 * screen's result handed back.
	 */
	static void givePhoto(Activity form) {
		form.findViewById(R.id.imageButton2).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		Intent pick = shadowOf(form).getNextStartedActivityForResult().intent;
		Uri picked = Uri.parse("content://media/picked/1");
		shadowOf(form.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(png(200, 300)));
		shadowOf(form).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
		Intent crop = shadowOf(form).getNextStartedActivityForResult().intent;
		shadowOf(form).receiveResult(crop, Activity.RESULT_OK,
				new Intent().putExtra("image-path", crop.getStringExtra("image-path")));
	}

	/** Lets the card screens' threads end, so that nothing they post reaches the next test. */
	static void settle() throws InterruptedException {
		Thread.sleep(3200);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
	}

	/**
	 * Checks the card screen's job: its details are revealed, a PNG picture of it is saved into
	 * the gallery folder and scanned, its share item sends that picture, and its gallery and home
	 * buttons start their screens. Returns the picture.
	 */
	static File checkCard(Activity card) throws Exception {
		ShadowLooper looper = shadowOf(Looper.getMainLooper());
		looper.idleFor(Duration.ofMillis(3100));
		for (int i = 0; i < 50 && !SAVED.equals(ShadowToast.getTextOfLatestToast()); i++) {
			Thread.sleep(100);
			looper.idleFor(Duration.ofMillis(200));
		}
		assertEquals(SAVED, ShadowToast.getTextOfLatestToast());
		assertEquals(View.VISIBLE, card.findViewById(R.id.ly).getVisibility());
		File[] pictures = folder().listFiles();
		Arrays.sort(pictures);
		File picture = pictures[pictures.length - 1];
		byte[] png = { (byte) 0x89, 'P', 'N', 'G' };
		assertArrayEquals(png, Arrays.copyOf(Files.readAllBytes(picture.toPath()), 4));
		assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(picture.getAbsolutePath()));

		RoboMenu menu = new RoboMenu(card);
		card.onCreateOptionsMenu(menu);
		card.onOptionsItemSelected(menu.findItem(R.id.share));
		Intent share = shadowOf(card).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Uri.fromFile(picture), share.getParcelableExtra(Intent.EXTRA_STREAM));

		card.findViewById(R.id.imageButton2).performClick();
		assertEquals(MyGalleryActivity.class.getName(), shadowOf(card).getNextStartedActivity().getComponent().getClassName());
		card.findViewById(R.id.imageButton3).performClick();
		assertEquals(MainActivity.class.getName(), shadowOf(card).getNextStartedActivity().getComponent().getClassName());
		return picture;
	}
}
