// Stand-in for the support code that registers a saved file with the media scanner:
// hands on to the framework's MediaScannerConnection.
package unnamed;

import android.content.Context;
import android.media.MediaScannerConnection;

import java.io.File;

public final class MediaScanner {

	public static void scanFile(Context context, File file, String mimeType) {
		MediaScannerConnection.scanFile(context, new String[] { file.getAbsolutePath() }, new String[] { mimeType }, null);
	}
}
