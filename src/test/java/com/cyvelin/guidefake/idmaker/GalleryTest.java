/*
 * Checks that the gallery screen lists saved card pictures newest first: it is empty before
 * anything is saved, then two movie ticket pictures are saved through checkCard, and the gallery,
 * opened from the main menu, must list the second before the first.
 */
package com.cyvelin.guidefake.idmaker;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.GridView;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;

@RunWith(RobolectricTestRunner.class)
public class GalleryTest {

	@Test
	public void showsTheSavedPicturesNewestFirst() throws Exception {
		// Before any picture is saved the folder is missing
		assertEquals(0, ((GridView) Screens.start(MyGalleryActivity.class, null).findViewById(R.id.gridView1)).getCount());

		Intent ticket = new Intent();
		// Each extra holds its own key as its value; any text will do, since only the saved
		// pictures matter here.
		for (String key : new String[] { "tname", "mtitle", "stime", "sdate", "hno", "tprice", "pdate" }) {
			ticket.putExtra(key, key);
		}
		File older = Screens.checkCard(Screens.start(MovieTicketViewActivity.class, ticket));
		// checkCard returns the last file in name order, so this second run returns the picture
		// saved after the first; the count of two below shows they are distinct files.
		File newer = Screens.checkCard(Screens.start(MovieTicketViewActivity.class, ticket));

		MainActivity main = Screens.start(MainActivity.class, null);
		RoboMenu menu = new RoboMenu(main);
		main.onCreateOptionsMenu(menu);
		main.onOptionsItemSelected(menu.findItem(R.id.gallery));
		GridView grid = (GridView) Screens.next(main).findViewById(R.id.gridView1);
		assertEquals(2, grid.getCount());
		assertEquals(newer, grid.getItemAtPosition(0));
		assertEquals(older, grid.getItemAtPosition(1));
	}
}
