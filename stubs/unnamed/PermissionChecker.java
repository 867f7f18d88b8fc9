// Stand-in for the support library's permission check: hands on to the framework.
package unnamed;

import android.content.Context;

public final class PermissionChecker {

	public static int checkSelfPermission(Context context, String permission) {
		return context.checkSelfPermission(permission);
	}
}
