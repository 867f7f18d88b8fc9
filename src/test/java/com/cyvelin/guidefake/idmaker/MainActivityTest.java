/*
 * Tests the main screen: its start as the launcher starts it, with title and ten-row list, how it
 * asks for the storage permission and stops asking after a permanent refusal, which form each list
 * row opens, and where its four menu items lead, including the rate item's fallback to a web page
 * when no store app takes the market link. Each started screen is read off Robolectric's queue of
 * started intents, one per action.
 */
package com.cyvelin.guidefake.idmaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/** Started as the launcher starts the app: title, the ten document types, and the storage permission. */
	@Test
	public void start() {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.cyvelin.guidefake.idmaker");
		// The launch intent is resolved from the manifest, so this checks that MainActivity is the
		// app's launcher entry.
		assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
		MainActivity main = Screens.start(MainActivity.class, launch);

		assertEquals("Fake Id Maker", main.getActionBar().getTitle().toString());
		ListView list = (ListView) main.findViewById(R.id.listView1);
		assertEquals(10, list.getCount());
		// Row views come from the adapter; position 9 is the tenth row, and its label shows the
		// 1-based number 10.
		View row = list.getAdapter().getView(9, null, list);
		assertEquals("Pan Card", Screens.text(row, R.id.title));
		assertEquals("10", Screens.text(row, R.id.label));

		String[] storage = { Manifest.permission.WRITE_EXTERNAL_STORAGE };
		// Starting the screen alone is enough to make it ask for the permission.
		ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
		assertEquals(storage[0], asked.requestedPermissions[0]);
		// Refused once: the system would show the rationale, so it is asked again
		shadowOf(main.getPackageManager()).setShouldShowRequestPermissionRationale(storage[0], true);
		refuse(main, storage);
		ShadowActivity.PermissionsRequest askedAgain = shadowOf(main).getLastRequestedPermission();
		// A new request object shows that the activity asked again after the first denial.
		assertNotSame(asked, askedAgain);
		assertEquals(storage[0], askedAgain.requestedPermissions[0]);
		// Refused with "never ask again": no more asking
		shadowOf(main.getPackageManager()).setShouldShowRequestPermissionRationale(storage[0], false);
		refuse(main, storage);
		// The same object as before means no further request was made.
		assertSame(askedAgain, shadowOf(main).getLastRequestedPermission());
	}

	/** Refuses the permission request, as the system's permission screen answers. */
	private static void refuse(MainActivity main, String[] storage) {
		// The framework's requestPermissions starts the system permission screen for a result;
		// taking its intent off the queue means the next call gets the next request's intent.
		Intent request = shadowOf(main).getNextStartedActivityForResult().intent;
		// These two extras carry the requested names and their results; the framework turns this
		// result into the activity's permission callback, with the one permission denied.
		shadowOf(main).receiveResult(request, Activity.RESULT_OK, new Intent()
				.putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", storage)
				.putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[] { PackageManager.PERMISSION_DENIED }));
	}

	@Test
	public void eachRowStartsItsScreen() {
		MainActivity main = Screens.start(MainActivity.class, null);
		ListView list = (ListView) main.findViewById(R.id.listView1);
		// Rows 0 and 8 open two different movie ticket forms.
		Class<?>[] screens = { MovieTicketCreateActivity.class, EmployeeBadgeCreateActivity.class,
				AadharCardCreateActivity.class, CreaditCardCreateActivity.class, DrivingLicenceCreateActivity.class,
				PoliceAgentCreateActivity.class, SchoolIdCreateActivity.class, CollegeIdCreateActivity.class,
				MovieTicketCreateActivity2.class, PancardCreateActivity.class };
		for (int i = 0; i < screens.length; i++) {
			// Position and id are both i; no row view is passed.
			list.performItemClick(null, i, i);
			// Taking each started intent off the queue means each pass checks only the intent its
			// own row started.
			Intent started = shadowOf(main).getNextStartedActivity();
			assertEquals(screens[i].getName(), started.getComponent().getClassName());
		}
	}

	@Test
	public void menuItems() {
		MainActivity main = Screens.start(MainActivity.class, null);
		RoboMenu menu = new RoboMenu(main);
		main.onCreateOptionsMenu(menu);

		main.onOptionsItemSelected(menu.findItem(R.id.gallery));
		assertEquals(MyGalleryActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

		main.onOptionsItemSelected(menu.findItem(R.id.share));
		// Share and mail start a chooser; the share or mail intent itself is wrapped in its
		// EXTRA_INTENT.
		Intent share = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		// The text ends with the store's details query for this package.
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=com.cyvelin.guidefake.idmaker"));

		main.onOptionsItemSelected(menu.findItem(R.id.mail));
		Intent mail = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		// The mail subject carries the device's Android release.
		assertTrue(mail.getStringExtra(Intent.EXTRA_SUBJECT).contains("Android : " + Build.VERSION.RELEASE));

		main.onOptionsItemSelected(menu.findItem(R.id.rate));
		// Activities are not checked in this test, so the market link is started as it is.
		assertEquals("market", shadowOf(main).getNextStartedActivity().getData().getScheme());
	}

	/** Without a store app the rate item opens the store's web page. */
	@Test
	public void rateFallsBackToTheWebPage() {
		MainActivity main = Screens.start(MainActivity.class, null);
		// From here, starting an intent that no activity resolves fails, as on a device without a
		// store app; the market intent has no resolver, so the app must fall back.
		shadowOf(main.getApplication()).checkActivities(true);
		Intent web = new Intent(Intent.ACTION_VIEW,
				Uri.parse("http://play.google.com/store/apps/details?id=com.cyvelin.guidefake.idmaker"));
		ResolveInfo browser = new ResolveInfo();
		browser.activityInfo = new android.content.pm.ActivityInfo();
		browser.activityInfo.packageName = "browser";
		browser.activityInfo.name = "Browser";
		// Only the web intent resolves, to a made-up browser activity, so it is the one that
		// starts.
		shadowOf(main.getPackageManager()).addResolveInfoForIntent(web, browser);
		RoboMenu menu = new RoboMenu(main);
		main.onCreateOptionsMenu(menu);
		main.onOptionsItemSelected(menu.findItem(R.id.rate));
		assertEquals(web.getData(), shadowOf(main).getNextStartedActivity().getData());
	}
}
