/*
 * ImageLoader.decode passes each decoded, already rotated bitmap through process and uses whatever
 * it returns.
 */
package unnamed;

import android.graphics.Bitmap;

/**
 * Turns a decoded bitmap into the one that is shown and cached.
 */
public interface BitmapProcessor {
    Bitmap process(Bitmap bitmap);
}
