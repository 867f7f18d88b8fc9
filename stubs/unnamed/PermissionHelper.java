// Stand-in for the support library's permission requests: hands on to the framework Activity.
package unnamed;

import android.app.Activity;

public final class PermissionHelper {

	public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
		activity.requestPermissions(permissions, requestCode);
	}

	public static boolean shouldShowRequestPermissionRationale(Activity activity, String permission) {
		return activity.shouldShowRequestPermissionRationale(permission);
	}
}
