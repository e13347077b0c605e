package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * Target that a loaded image is delivered to. The setters return false when the target can no
 * longer take the image. getId tells targets apart.
 */
public interface ImageAware {
    /**
     * Returns width that is used for image decoding.
     */
    int getWidth();

    /**
     * Returns height that is used for image decoding.
     */
    int getHeight();

    /**
     * Returns {@link ViewScaleType scale type} which should be used for scaling image bitmap
     */
    ViewScaleType getScaleType();

    /** Returns wrapped view, or null if there is none */
    View getWrappedView();

    /**
     * Returns whether the wrapped view is collected by GC.
     */
    boolean isCollected();

    /**
     * Returns an id that tells target views apart.
     */
    int getId();

    /**
     * Sets {@link Drawable drawable}. Returns false if it could not be set.
     */
    boolean setImageDrawable(Drawable drawable);

    /**
     * Sets {@link Bitmap bitmap}. Returns false if it could not be set.
     */
    boolean setImageBitmap(Bitmap bitmap);
}
