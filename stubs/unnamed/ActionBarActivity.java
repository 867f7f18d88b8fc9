// Stand-in for the support library's ActionBarActivity (served only as an AAR under other names):
// hands on to the framework Activity and its action bar.
package unnamed;

import android.app.ActionBar;
import android.app.Activity;
import android.os.Bundle;

public class ActionBarActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// As with the support library, the action bar holds the activity's title from the start.
		getWindow().setTitle(getTitle());
	}

	public ActionBar getSupportActionBar() {
		return getActionBar();
	}
}
