/*
 * Chooses the folder that backs the image disk cache, preferring external storage.
 */
package unnamed;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class CacheDirs {

    /**
     * The named folder on external storage when it is mounted and the folder can be made there,
     * else the same name under the app's cache directory.
     */
    public static File getCacheDirectory(Context context, String folderName) {
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            File folder = new File(Environment.getExternalStorageDirectory(), folderName);
            if (folder.isDirectory() || folder.mkdirs()) {
                return folder;
            }
        }
        // The result of mkdirs is not checked here, so the path comes back even if making the
        // folder failed; FileDiskCache.save calls mkdirs again before it writes.
        File folder = new File(context.getCacheDir(), folderName);
        folder.mkdirs();
        return folder;
    }
}
