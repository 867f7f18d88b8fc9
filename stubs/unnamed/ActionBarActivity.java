// Stand-in for the support library's ActionBarActivity (served only as an AAR under other names):
// hands on to the framework Activity and its action bar.
package unnamed;

import android.app.ActionBar;
import android.app.Activity;

public class ActionBarActivity extends Activity {

	public ActionBar getSupportActionBar() {
		return getActionBar();
	}
}
