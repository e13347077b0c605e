/*
 * ImageLoader calls onLoadStarted first, then either onLoadComplete or onLoadFailed, but neither
 * if the view was given another image in the meantime; for an empty uri, loadedImage is null.
 */
package unnamed;

import android.graphics.Bitmap;
import android.view.View;

/**
 * Told on the main thread how a display goes. Every method does nothing, so callers override what
 * they need.
 */
public class ImageLoadListener {

    public void onLoadStarted(String imageUri, View view) {
    }

    public void onLoadFailed(String imageUri, View view, FailReason reason) {
    }

    public void onLoadComplete(String imageUri, View view, Bitmap loadedImage) {
    }
}
