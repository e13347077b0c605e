/*
 * Reduces an ImageView's scale type to one of two fitting rules; every type outside the switch,
 * FIT_XY included, gives FIT_INSIDE.
 */
package unnamed;

import android.widget.ImageView;

/**
 * How an image is fitted to its target: wholly inside it, or filling it with the rest cropped.
 */
public enum ViewScaleType {
    FIT_INSIDE, CROP;

    /**
     * CENTER, CENTER_CROP and MATRIX fill the view and so crop; the FIT_ types and CENTER_INSIDE
     * show the whole image inside it.
     */
    public static ViewScaleType fromImageView(ImageView imageView) {
        // Read on each call, so a later setScaleType changes the answer.
        switch (imageView.getScaleType()) {
            case CENTER:
            case CENTER_CROP:
            case MATRIX:
                return CROP;
            default:
                return FIT_INSIDE;
        }
    }
}
