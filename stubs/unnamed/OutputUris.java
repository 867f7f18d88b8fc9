// Stand-in for the support code's camera output location: the framework MediaStore's internal images.
package unnamed;

import android.net.Uri;
import android.provider.MediaStore;

public final class OutputUris {

	public static final Uri INTERNAL_CONTENT_URI = MediaStore.Images.Media.INTERNAL_CONTENT_URI;
}
