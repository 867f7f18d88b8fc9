/*
 * Shared base for the photo forms. showForm sets the layout, an interstitial ad, the action bar
 * and the photo chooser. A camera or gallery photo lands in temp.jpg, and CropingPictureActivity
 * crops it to 2:3, scales it to 200 x 300 and writes it back to the same file. Only when the crop
 * returns is the preview shown and imageSelected set. Submit checks the fields in order, then
 * requires a photo, before starting the card screen.
 */
package com.cyvelin.guidefake.idmaker;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import unnamed.ActionBarActivity;
import unnamed.AdCloseListener;
import unnamed.AdRequest;
import unnamed.InterstitialAd;

/**
 * The Employee Badge, Driving Licence, Police Agent and Pan Card forms. Like the Aadhar, School Id
 * and College Id forms, each names the first empty field, takes a cropped profile photo, and
 * starts its card screen with the values and the photo's path.
 */
public abstract class PhotoFormActivity extends ActionBarActivity {

	/** The form's fields, in the order of the labels and keys. */
	private static final int[] FIELD_IDS = { R.id.editText1, R.id.editText2, R.id.editText3, R.id.editText4,
			R.id.editText5 };
	/**
	 * Request codes that onActivityResult uses to tell the three returns apart.
	 */
	private static final int GALLERY_REQUEST = 1;
	private static final int CAMERA_REQUEST = 2;
	private static final int CROP_REQUEST = 3;
	/**
	 * A single file is shared by the gallery copy, the crop and, with storage mounted, the camera,
	 * so each new photo overwrites the last.
	 */
	private File tempImageFile;
	private ImageView photoView;
	/**
	 * Set only by a successful crop; while it is false, submit does not start the card screen.
	 */
	boolean imageSelected = false;
	private InterstitialAd interstitialAd;

	/**
	 * Shows the form; its submit passes each field's value under the key at the same place,
	 * and the photo's path as "pa", to the card screen.
	 */
	protected void showForm(int layoutId, String title, final String[] labels, final String[] keys,
			final Class<?> cardClass) {
		setContentView(layoutId);
		interstitialAd = new InterstitialAd(this);
		interstitialAd.setAdUnitId(getString(R.string.interstitial_ad_unit_id));
		// A closed ad triggers the next load, so a later submit has one ready.
		interstitialAd.setAdListener(new AdCloseListener() {
			@Override
			public void onAdClosed() {
				loadAd();
			}
		});
		loadAd();
		CardViewActivity.setUpActionBar(this, title, "#ab69c6");

		// Without mounted external storage, temp.jpg lives in the app's files directory, and the
		// camera is given the media store's internal URI instead.
		final boolean mounted = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
		tempImageFile = new File(mounted ? Environment.getExternalStorageDirectory() : getFilesDir(), "temp.jpg");
		photoView = (ImageView) findViewById(R.id.imageView1);

		findViewById(R.id.imageButton1).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent next = new Intent(PhotoFormActivity.this, cardClass);
				for (int i = 0; i < labels.length; i++) {
					String value = ((EditText) findViewById(FIELD_IDS[i])).getText().toString();
					// The loop stops at the first empty field and names its label, so the card
					// screen never starts with a blank value.
					if (value.length() == 0) {
						Toast.makeText(getApplicationContext(), labels[i] + " is Required..!", Toast.LENGTH_SHORT).show();
						return;
					}
					next.putExtra(keys[i], value);
				}
				// The photo is checked after the fields, so when both are missing only the field
				// is reported.
				if (imageSelected) {
					next.putExtra("pa", tempImageFile.getAbsolutePath());
					startActivity(next);
					// The ad is shown only if it has already loaded; otherwise the card screen
					// opens without it.
					if (interstitialAd.isLoaded()) {
						interstitialAd.show();
					}
				} else {
					Toast.makeText(getApplicationContext(), "You have not selected any image", Toast.LENGTH_SHORT).show();
				}
			}
		});

		// The photo button and the preview open the same chooser; "Cancel" just closes it.
		View.OnClickListener choosePhoto = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CharSequence[] items = { "Take Photo", "Choose from Gallery", "Cancel" };
				AlertDialog.Builder builder = new AlertDialog.Builder(PhotoFormActivity.this);
				builder.setTitle("Add Profile Photo..! ");
				builder.setItems(items, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int item) {
						// Item 2, Cancel, matches neither branch; the dialog closes on any choice.
						if (item == 0) {
							Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
							cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,
									mounted ? Uri.fromFile(tempImageFile) : MediaStore.Images.Media.INTERNAL_CONTENT_URI);
							cameraIntent.putExtra("return-data", true);
							try {
								startActivityForResult(cameraIntent, CAMERA_REQUEST);
							} catch (ActivityNotFoundException e) {
								Log.d("PhotoFormActivity", "cannot take picture", e);
							}
						} else if (item == 1) {
							Intent galleryIntent = new Intent(Intent.ACTION_PICK);
							galleryIntent.setType("image/*");
							startActivityForResult(galleryIntent, GALLERY_REQUEST);
						}
					}
				});
				builder.create().show();
			}
		};
		findViewById(R.id.imageButton2).setOnClickListener(choosePhoto);
		photoView.setOnClickListener(choosePhoto);
	}

	/**
	 * Crops temp.jpg in place. The 2:3 aspect matches the 200 x 300 output, so the scaling does
	 * not distort the crop.
	 */
	private void startCrop() {
		Intent intent = new Intent(this, CropingPictureActivity.class);
		intent.putExtra("image-path", tempImageFile.getPath());
		intent.putExtra("scale", true);
		intent.putExtra("outputX", 200);
		intent.putExtra("outputY", 300);
		intent.putExtra("aspectX", 2);
		intent.putExtra("aspectY", 3);
		startActivityForResult(intent, CROP_REQUEST);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled result, including the crop's Discard or a failed crop save, keeps the
		// previous preview and imageSelected.
		if (resultCode != RESULT_OK) {
			return;
		}
		if (requestCode == GALLERY_REQUEST) {
			try {
				// The picked image is copied into temp.jpg because the crop screen reads and
				// writes a file path, not a content URI.
				try (InputStream inputStream = getContentResolver().openInputStream(data.getData());
						FileOutputStream fileOutputStream = new FileOutputStream(tempImageFile)) {
					AadharCardCreateActivity.copyStream(inputStream, fileOutputStream);
				}
				startCrop();
			} catch (Exception e) {
				Log.e("PhotoFormActivity", "Error while creating temp file", e);
				Toast.makeText(getApplicationContext(), "Photo could not be added..!", Toast.LENGTH_SHORT).show();
			}
		} else if (requestCode == CAMERA_REQUEST) {
			// With storage mounted, the camera has already written into temp.jpg, so cropping
			// starts at once.
			startCrop();
		} else if (requestCode == CROP_REQUEST && data.getStringExtra("image-path") != null) {
			photoView.setVisibility(View.VISIBLE);
			photoView.setImageBitmap(BitmapFactory.decodeFile(tempImageFile.getPath()));
			imageSelected = true;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Returning to the form, for example from the card screen, starts a new load if no ad is
		// ready.
		if (!interstitialAd.isLoaded()) {
			loadAd();
		}
	}

	private void loadAd() {
		interstitialAd.loadAd(new AdRequest.Builder().build());
	}
}
