package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.lang.reflect.Field;

public class ImageViewAware implements ImageAware {
    /**
     * Held weakly so this wrapper never keeps the view alive. Once it is collected, sizes are 0,
     * scale type is null, and the setters return false.
     */
    protected Reference<ImageView> imageRef;
    protected boolean checkActualViewSize;

    @Override
    public View getWrappedView() {
        return getImageView();
    }

    /**
     * Constructor. <br />
     * <b>Note:</b> View is considered to be <b>collected</b> by GC only when its {@link java.lang.ref.Reference} is
     * collected.
     *
     * @param imageView {@link ImageView} instance
     */
    public ImageViewAware(ImageView imageView) {
        this(imageView, true);
    }

    /**
     * Constructor
     *
     * @param imageView             {@link ImageView} instance
     * @param checkActualViewSize   <b>true</b> - the actual view size is used when the layout width or height
     *                              is not WRAP_CONTENT
     */
    public ImageViewAware(ImageView imageView, boolean checkActualViewSize) {
        this.imageRef = new WeakReference<ImageView>(imageView);
        this.checkActualViewSize = checkActualViewSize;
    }

    @Override
    public int getWidth() {
        int width = 0;
        ImageView imageView = imageRef.get();
        if (imageView != null) {
            final ViewGroup.LayoutParams params = imageView.getLayoutParams();
            // The measured width is used only when checkActualViewSize is set and the layout width
            // is not WRAP_CONTENT. Before layout the measured width is 0, which falls through.
            if (checkActualViewSize && params != null && params.width != ViewGroup.LayoutParams.WRAP_CONTENT) {
                width = imageView.getWidth(); // Get actual image width
            }
            // MATCH_PARENT (-1) and WRAP_CONTENT (-2) are not positive, so they also fall through
            // to the max width.
            if (width <= 0 && params != null) width = params.width; // Get layout width parameter
            // Last resort is the private mMaxWidth field, read by reflection. The result is 0 when
            // it is unbounded or unreadable.
            if (width <= 0) width = getFieldValue(imageView, "mMaxWidth"); // Check maxWidth parameter
        }
        return width;
    }

    @Override
    public int getHeight() {
        int height = 0;
        ImageView imageView = imageRef.get();
        if (imageView != null) {
            final ViewGroup.LayoutParams params = imageView.getLayoutParams();
            // Same order as getWidth: measured size, then layout param, then the max field.
            if (checkActualViewSize && params != null && params.height != ViewGroup.LayoutParams.WRAP_CONTENT) {
                height = imageView.getHeight(); // Get actual image height
            }
            if (height <= 0 && params != null) height = params.height; // Get layout height parameter
            if (height <= 0) height = getFieldValue(imageView, "mMaxHeight"); // Check maxHeight parameter
        }
        return height;
    }

    @Override
    public ViewScaleType getScaleType() {
        ImageView imageView = imageRef.get();
        if (imageView != null) {
            return ViewScaleType.fromImageView(imageView);
        }
        return null;
    }

    /**
     * Returns {@link ImageView} wrapped by {@link java.lang.ref.Reference}
     */
    public ImageView getImageView() {
        return imageRef.get();
    }

    @Override
    public boolean isCollected() {
        return imageRef.get() == null;
    }

    @Override
    public int getId() {
        ImageView imageView = imageRef.get();
        // After the view is collected the id becomes this wrapper's identity hash, so it no longer
        // matches the view's id.
        return imageView == null ? super.hashCode() : imageView.hashCode();
    }

    /**
     * @param object    Image view
     * @param fieldName Name of field to get value from
     * @return Field value if it is positive and below Integer.MAX_VALUE, else 0
     */
    private static int getFieldValue(Object object, String fieldName) {
        // Negative values and Integer.MAX_VALUE (no limit set) give 0. Any reflection failure is
        // logged and also gives 0.
        int value = 0;
        try {
            Field field = ImageView.class.getDeclaredField(fieldName);
            field.setAccessible(true);
            int fieldValue = (Integer) field.get(object);
            if (fieldValue > 0 && fieldValue < Integer.MAX_VALUE) {
                value = fieldValue;
            }
        } catch (Exception e) {
            Logger.logException(e);
        }
        return value;
    }

	@Override
	public boolean setImageDrawable(Drawable drawable) {
		// The view is read once into a local, so it cannot be collected between the null check and
		// its use.
		ImageView imageView = imageRef.get();
        if (imageView != null) {
            imageView.setImageDrawable(drawable);
            return true;
        }
		return false;
	}

	@Override
	public boolean setImageBitmap(Bitmap bitmap) {
		ImageView imageView = imageRef.get();
        if (imageView != null) {
            imageView.setImageBitmap(bitmap);
            return true;
        }
		return false;
	}
}
