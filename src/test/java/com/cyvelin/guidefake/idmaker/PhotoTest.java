/*
 * Tests how a form gets its photo and the crop screen that shapes it. choose taps the photo button
 * and picks a chooser item. A picked image is copied to a temp file and handed to the crop screen,
 * whose result the form then shows. startCrop opens the crop screen on a 400 by 300 image, and
 * drag sends touches that move or resize its area.
 */
package com.cyvelin.guidefake.idmaker;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.RectF;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;

/** Adding a photo: the chooser, the picked image, and the crop screen. */
@RunWith(RobolectricTestRunner.class)
public class PhotoTest {

	/**
	 * Item 0 is the camera and item 1 the gallery picker; the returned intent is taken off the
	 * queue, so a second call returns the next request.
	 */
	private static IntentForResult choose(Activity form, int item) {
		form.findViewById(R.id.imageButton2).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
		return shadowOf(form).getNextStartedActivityForResult();
	}

	@Test
	public void chooserStartsTheCameraAndThePicker() {
		AadharCardCreateActivity form = Screens.start(AadharCardCreateActivity.class, null);
		IntentForResult camera = choose(form, 0);
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
		// The form starts the camera with request code 2.
		assertEquals(2, camera.requestCode);
		IntentForResult picker = choose(form, 1);
		assertEquals(Intent.ACTION_PICK, picker.intent.getAction());
		assertEquals("image/*", picker.intent.getType());

		// With no external storage mounted the camera writes into the media store
		assertEquals(MediaStore.Images.Media.INTERNAL_CONTENT_URI, camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
		// Null data is passed back; the form still goes on to start the crop screen.
		shadowOf(form).receiveResult(camera.intent, Activity.RESULT_OK, null);
		assertEquals(CropingPictureActivity.class.getName(),
				shadowOf(form).getNextStartedActivityForResult().intent.getComponent().getClassName());
	}

	/** A picked image is copied into the temp file, cropped to the form's size, shown, and accepted. */
	@Test
	public void pickedImageIsCroppedAndShown() throws Exception {
		AadharCardCreateActivity form = Screens.start(AadharCardCreateActivity.class, null);
		Intent pick = choose(form, 1).intent;
		Uri picked = Uri.parse("content://media/picked/1");
		byte[] image = Screens.png(400, 300);
		// The content resolver serves these bytes when the form opens the picked uri.
		shadowOf(form.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(image));
		shadowOf(form).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));

		Intent crop = shadowOf(form).getNextStartedActivityForResult().intent;
		File temp = new File(crop.getStringExtra("image-path"));
		// The temp file holds the picked bytes unchanged, so cropping starts from the original
		// image.
		assertArrayEquals(image, Files.readAllBytes(temp.toPath()));
		assertEquals(2, crop.getIntExtra("aspectX", 0));
		// The form asks the crop screen for a 2:3 area.
		assertEquals(3, crop.getIntExtra("aspectY", 0));

		CropingPictureActivity cropScreen = Screens.start(CropingPictureActivity.class, crop);
		cropScreen.findViewById(R.id.save).performClick();
		assertTrue(cropScreen.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(cropScreen).getResultCode());
		Intent result = shadowOf(cropScreen).getResultIntent();
		assertEquals(temp.getPath(), result.getStringExtra("image-path"));
		BitmapFactory.Options size = new BitmapFactory.Options();
		size.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(temp.getPath(), size);
		// The temp file is overwritten with the crop at the requested output size, 200 by 300,
		// replacing the 400 by 300 original.
		assertEquals(200, size.outWidth);
		assertEquals(300, size.outHeight);

		shadowOf(form).receiveResult(crop, Activity.RESULT_OK, result);
		// Handing the crop result back makes the form's photo view visible.
		assertEquals(View.VISIBLE, form.findViewById(R.id.imageView1).getVisibility());
		// With a photo set, three fields are enough to start the card screen, with no toast.
		Screens.submit(form, "Asha", "1990", "1234");
		assertEquals(AadharcardViewActivity.class.getName(),
				shadowOf(form).getNextStartedActivity().getComponent().getClassName());
	}

	/** The crop screen as the Aadhar form starts it, on a 400 x 300 image. */
	private static CropingPictureActivity startCrop() throws Exception {
		File photo = new File(RuntimeEnvironment.getApplication().getFilesDir(), "photo.png");
		Files.write(photo.toPath(), Screens.png(400, 300));
		// These extras match the ones seen in pickedImageIsCroppedAndShown: image path, scaling
		// on, output 200 by 300, aspect 2:3.
		Intent crop = new Intent().putExtra("image-path", photo.getPath()).putExtra("scale", true)
				.putExtra("outputX", 200).putExtra("outputY", 300).putExtra("aspectX", 2).putExtra("aspectY", 3);
		return Screens.start(CropingPictureActivity.class, crop);
	}

	@Test
	public void discardChangesNothing() throws Exception {
		CropingPictureActivity cropScreen = startCrop();
		File photo = new File(cropScreen.getIntent().getStringExtra("image-path"));
		byte[] image = Files.readAllBytes(photo.toPath());
		cropScreen.findViewById(R.id.discard).performClick();
		assertTrue(cropScreen.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(cropScreen).getResultCode());
		// Discard leaves the file byte for byte as it was.
		assertArrayEquals(image, Files.readAllBytes(photo.toPath()));
	}

	/** Drags from a point of the crop area's outline on screen (0 left, 0.5 middle, 1 right) by dx, dy. */
	private static void drag(CropingPictureActivity cropScreen, float across, float down, float dx, float dy) {
		View view = cropScreen.findViewById(R.id.image);
		// drawRect gives the area in the view's coordinates, where the touch must land; the tests
		// check cropRect against the image's 400 by 300 bounds.
		android.graphics.Rect area = cropScreen.selectedArea.drawRect;
		float x = area.left + across * area.width();
		float y = area.top + down * area.height();
		long time = SystemClock.uptimeMillis();
		// All three events share one timestamp; the move carries the whole offset, and the up ends
		// the gesture at that same point.
		view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_MOVE, x + dx, y + dy, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
	}

	@Test
	public void dragInsideMovesTheAreaWithinTheImage() throws Exception {
		CropingPictureActivity cropScreen = startCrop();
		// This is the live crop rectangle, so it shows each drag's effect; before is a copy.
		RectF area = cropScreen.selectedArea.cropRect;
		RectF before = new RectF(area);
		// Starting at the centre grabs the inside of the area, which moves it rather than resizing
		// it.
		drag(cropScreen, 0.5f, 0.5f, 10, 0);
		assertTrue(area.left > before.left);
		assertEquals(before.width(), area.width(), 0.01);
		assertEquals(before.top, area.top, 0.01);

		// A drag far past the image's lower left corner is held at its edges: the area stops at
		// left 0 and bottom 300, keeping its width.
		drag(cropScreen, 0.5f, 0.5f, -300, 300);
		assertEquals(0, area.left, 0.01);
		assertEquals(300, area.bottom, 0.01);
		assertEquals(before.width(), area.width(), 0.01);
	}

	@Test
	public void dragOnAnEdgeGrowsTheAreaInItsAspectWithinTheImage() throws Exception {
		CropingPictureActivity cropScreen = startCrop();
		RectF area = cropScreen.selectedArea.cropRect;
		RectF before = new RectF(area);
		// Starting at the midpoint of the right edge grows the area; the left edge stays and the
		// ratio stays 2:3.
		drag(cropScreen, 1, 0.5f, 10, 0);
		assertTrue(area.width() > before.width());
		assertEquals(before.left, area.left, 0.01);
		assertEquals(2f / 3, area.width() / area.height(), 0.01);

		// Dragging the top left corner far out grows the area until the image stops it: the height
		// reaches the image's 300, so the width is 300 times 2/3, that is 200, all inside the 400
		// by 300 image.
		drag(cropScreen, 0, 0, -300, -300);
		assertEquals(300, area.height(), 0.01);
		assertEquals(200, area.width(), 0.01);
		assertTrue(area.left >= 0 && area.top >= 0 && area.right <= 400 && area.bottom <= 300);
	}
}
