/*
 * Represents an image target that has no view, reporting the size and scale type given at
 * construction. It never counts as collected, and it accepts any drawable or bitmap by returning
 * true without storing it. It identifies itself by the URI's hash, or by its own identity hash
 * when the URI is empty.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;

public class NonViewAware implements ImageAware {
    protected final String uri;
    protected final ImageSize size;
    protected final ViewScaleType scaleType;

    public NonViewAware(String imageUri, ImageSize imageSize, ViewScaleType scaleType) {
        uri = imageUri;
        size = imageSize;
        this.scaleType = scaleType;
    }

    @Override
    public int getWidth() {
        return size.getWidth();
    }

    @Override
    public int getHeight() {
        return size.getHeight();
    }

    @Override
    public ViewScaleType getScaleType() {
        return scaleType;
    }

    @Override
    public View getWrappedView() {
        return null;
    }

    @Override
    public boolean isCollected() {
        return false;
    }

    @Override
    public int getId() {
        return TextUtils.isEmpty(uri) ? super.hashCode() : uri.hashCode();
    }

    @Override
    public boolean setImageDrawable(Drawable drawable) {
        return true;
    }

    @Override
    public boolean setImageBitmap(Bitmap bitmap) {
        return true;
    }
}
