/*
 * Lists every file in the "Fake Id Generator" folder on external storage as a grid of images. The
 * files are sorted by reverse name, and each one is decoded as a downsampled thumbnail when its
 * cell is drawn. The up button finishes the screen.
 */
package com.cyvelin.guidefake.idmaker;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import unnamed.ActionBarActivity;

/**
 * Shows the pictures that the card screens saved in "Fake Id Generator", newest first.
 */
public class MyGalleryActivity extends ActionBarActivity {

	/** The longest side, in pixels, that a picture is decoded at. */
	private static final int THUMBNAIL_SIZE = 240;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_gallery);
		CardViewActivity.setUpActionBar(this, "My Gallery", "#ab69c6");

		// listFiles returns null when the folder is missing or unreadable, which leaves the grid
		// empty.
		File[] files = new File(Environment.getExternalStorageDirectory(), "Fake Id Generator").listFiles();
		ArrayList<File> pictures = new ArrayList<File>();
		if (files != null) {
			pictures.addAll(Arrays.asList(files));
		}
		// The pictures are named by the time they were saved, so the newest sort last.
		Collections.sort(pictures, Collections.reverseOrder());
		((GridView) findViewById(R.id.gridView1)).setAdapter(new ArrayAdapter<File>(this, 0, pictures) {
			// Resource id 0 is never inflated, because this getView builds its own image views.
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// A recycled cell is reused, but its picture is decoded again from the file each
				// time.
				ImageView imageView = convertView != null ? (ImageView) convertView : new ImageView(getContext());
				imageView.setAdjustViewBounds(true);
				String path = getItem(position).getPath();
				BitmapFactory.Options options = new BitmapFactory.Options();
				// The first pass reads only the picture's size, so no pixels are loaded.
				options.inJustDecodeBounds = true;
				BitmapFactory.decodeFile(path, options);
				// Integer division floors the factor. For example, 1080 x 1920 gives 1920 / 240 =
				// 8, so the picture is decoded at 135 x 240; pictures under 480 px stay at factor
				// 1.
				options.inSampleSize = Math.max(1, Math.max(options.outWidth, options.outHeight) / THUMBNAIL_SIZE);
				options.inJustDecodeBounds = false;
				imageView.setImageBitmap(BitmapFactory.decodeFile(path, options));
				return imageView;
			}
		});
	}

	@Override
	public boolean onOptionsItemSelected(android.view.MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
