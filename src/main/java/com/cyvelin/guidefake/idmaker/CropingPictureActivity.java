package com.cyvelin.guidefake.idmaker;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import java.io.FileOutputStream;
import java.io.IOException;

import unnamed.CropArea;

/**
 * Crops the image at "image-path" to one area of the aspect ratio "aspectX":"aspectY". Save
 * writes the cropped part, scaled to "outputX" x "outputY" where "scale" is set, back into that
 * file and returns its path; Discard returns nothing.
 */
public class CropingPictureActivity extends Activity {

	/** Set while the crop is saved; the image view ignores touches then. */
	boolean busy = false;
	/** Set while the person picks one of several areas; this screen offers one. */
	boolean pickingArea = false;
	CropArea selectedArea;
	private Bitmap bitmap;
	private String imagePath;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_croping_picture);
		imagePath = getIntent().getStringExtra("image-path");
		bitmap = BitmapFactory.decodeFile(imagePath);
		if (bitmap == null) {
			finish();
			return;
		}
		CropImageView imageView = (CropImageView) findViewById(R.id.image);
		imageView.setImageBitmap(bitmap);

		// The largest area of the requested aspect ratio within four fifths of the image, centred.
		int aspectX = getIntent().getIntExtra("aspectX", 0);
		int aspectY = getIntent().getIntExtra("aspectY", 0);
		boolean keepAspect = aspectX > 0 && aspectY > 0;
		float width = bitmap.getWidth() * 0.8f;
		float height = bitmap.getHeight() * 0.8f;
		if (keepAspect && width * aspectY > height * aspectX) {
			width = height * aspectX / aspectY;
		} else if (keepAspect) {
			height = width * aspectY / aspectX;
		}
		float left = (bitmap.getWidth() - width) / 2;
		float top = (bitmap.getHeight() - height) / 2;
		selectedArea = new CropArea(imageView, imageView.getImageMatrix(),
				new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()),
				new RectF(left, top, left + width, top + height), keepAspect);
		selectedArea.setFocused(true);
		imageView.addCropArea(selectedArea);

		findViewById(R.id.save).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				save();
			}
		});
		findViewById(R.id.discard).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setResult(RESULT_CANCELED);
				finish();
			}
		});
	}

	private void save() {
		busy = true;
		Rect area = new Rect();
		selectedArea.cropRect.round(area);
		Bitmap cropped = Bitmap.createBitmap(bitmap, area.left, area.top, area.width(), area.height());
		int outputX = getIntent().getIntExtra("outputX", 0);
		int outputY = getIntent().getIntExtra("outputY", 0);
		if (getIntent().getBooleanExtra("scale", false) && outputX > 0 && outputY > 0) {
			cropped = Bitmap.createScaledBitmap(cropped, outputX, outputY, true);
		}
		try {
			FileOutputStream output = new FileOutputStream(imagePath);
			cropped.compress(Bitmap.CompressFormat.JPEG, 90, output);
			output.close();
			setResult(RESULT_OK, new Intent().putExtra("image-path", imagePath));
		} catch (IOException e) {
			Log.e("CropingPictureActivity", "cannot save the cropped image", e);
		}
		finish();
	}
}
