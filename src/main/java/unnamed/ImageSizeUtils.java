package unnamed;

import android.opengl.GLES10;

final public class ImageSizeUtils {
    /**
     * Defines concrete size of result bitmap. Width and height of the image aware are used where they are
     * positive, else those of <b>maxImageSize</b>.
     *
     * @param imageAware   incoming target image aware for scaling
     * @param maxImageSize Maximum acceptable size
     * @return {@link ImageSize} Result size of scaled bitmap
     */
    public static ImageSize computeImageSize(final ImageAware imageAware, final ImageSize maxImageSize) {
    	// Each dimension falls back on its own. A target of 0x300 with a max of 480x800 gives
    	// 480x300.
    	int resultWidth, resultHeight;
    	
    	final int width = imageAware.getWidth();
        if (width > 0) {
        	resultWidth = width;
        } else {
        	resultWidth = maxImageSize.getWidth();
        }

        final int height = imageAware.getHeight();
        if (height > 0) {
            resultHeight = height;
        } else {
            resultHeight = maxImageSize.getHeight();
        }

        return new ImageSize(resultWidth, resultHeight);
    }

    /**
     * Computes sample size for downscaling image size (<b>imageSize</b>) to target size (<b>targetSize</b>).
     * Sample size is at least 1.
     *
     * @param imageSize Original image size
     * @param targetSize Target (required) size of the image
     * @param scaleType {@link ViewScaleType}
     * @param powerOf2Scale <i>true</i> - if sample size be a power of 2 (1,2,4,8,16...)
     * @return Computed sample size
     */
    public static int computeImageSampleSize(ImageSize imageSize, ImageSize targetSize, ViewScaleType scaleType, boolean powerOf2Scale) {
        int scale = 1;

        final int width = imageSize.getWidth();
        final int height = imageSize.getHeight();
        final int targetWidth = targetSize.getWidth();
        final int targetHeight = targetSize.getHeight();
        
        // Integer division, done before the switch. A target width or height of 0 throws
        // ArithmeticException for every scale type.
        final int widthScale = width / targetWidth;
        final int heightScale = height / targetHeight;

        switch (scaleType)
        {
	        case FIT_INSIDE:
	        // Image must be fit inside target size
	        {
	            if (powerOf2Scale)
	            {
	                int scaledWidth = width;
	                int scaledHeight = height;
	                // Halves while either side still holds twice the target. 1000x500 into 200x200
	                // goes to 500x250, then 250x125, giving 4.
	                while (scaledWidth / 2 >= targetWidth || scaledHeight / 2 >= targetHeight)
	                {
	                    scaledWidth /= 2;
	                    scaledHeight /= 2;
	                    scale *= 2;
	                }
	            } else
	            {
	                // 1000x500 into 200x200 gives max(5, 2) = 5.
	                scale = Math.max(widthScale, heightScale);
	            }
	        }
	            break;
	        case CROP:
	        // Means image must fill target size
	        {
	            if (powerOf2Scale)
	            {
	                int scaledWidth = width;
	                int scaledHeight = height;
	                // Both sides must stay at or above the target. The same 1000x500 into 200x200
	                // stops at 500x250, giving 2.
	                while (scaledWidth / 2 >= targetWidth && scaledHeight / 2 >= targetHeight) {
	                    scaledWidth /= 2;
	                    scaledHeight /= 2;
	                    scale *= 2;
	                }
	            } else {
	                // 1000x500 into 200x200 gives min(5, 2) = 2.
	                scale = Math.min(widthScale, heightScale);
	            }
	            break;
	        }
	        default:
	            break;
        }

        // Integer division gives 0 for images smaller than the target. Other scale types keep 1.
        // The result is never below 1.
        if (scale < 1)
        {
            scale = 1;
        }

        return scale;
    }

    /**
     * Computes minimal sample size for downscaling image so result image size won't exceed max acceptable OpenGL
     * texture size.
     *
     * @param imageSize Original image size
     * @return Minimal sample size
     */
    public static int computeMinImageSampleSize(ImageSize imageSize) {
        final int width = imageSize.getWidth();
        final int height = imageSize.getHeight();
        final int maxWidth = maxBitmapSize.getWidth();
        final int maxHeight = maxBitmapSize.getHeight();

        // Rounds up, so 3000 px against a 2048 limit needs 2.
        final int widthScale = (int) Math.ceil((float) width / maxWidth);
        final int heightScale = (int) Math.ceil((float) height / maxHeight);

        return Math.max(widthScale, heightScale);
    }

    /**
     * Computes scale of target size (<b>targetSize</b>) in comparison with image size (<b>imageSize</b>). Return value
     * is a floating-point number; 1 means no scale is applied.
     *
     * @param imageSize Original image size
     * @param targetSize Target (required) size of the image
     * @param scaleType {@link ViewScaleType}
     * @param stretch   <b>true</b> means that small images (in comparison with target) will be stretched
     * @return Computed scale for passed parameters
     */
    public static float computeImageScale(ImageSize imageSize, ImageSize targetSize, ViewScaleType scaleType, boolean stretch) {
        final int width = imageSize.getWidth();
        final int height = imageSize.getHeight();
        final int targetWidth = targetSize.getWidth();
        final int targetHeight = targetSize.getHeight();
        
        final float widthScale = (float) width / targetWidth;
        final float heightScale = (float) height / targetHeight;

        int destWidth;
        int destHeight;
        // FIT_INSIDE matches the relatively larger side to the target, and CROP the smaller.
        // 1000x500 into 200x200 with FIT_INSIDE gives 200x100.
        if (scaleType == ViewScaleType.FIT_INSIDE && widthScale >=
                heightScale || scaleType == ViewScaleType.CROP && widthScale < heightScale) {
            destWidth = targetWidth;
            destHeight = (int) (height / widthScale);
        } else {
            destWidth = (int) (width / heightScale);
            destHeight = targetHeight;
        }
        // Without stretch, only a shrink of both sides is returned (0.2 in the example above).
        // With stretch, any change to both sides is returned, so small images grow.
        if (!stretch && destWidth < width && destHeight < height || stretch && destWidth != width
                && destHeight != height) {
            return (float) destWidth / width;
        }
        return 1.0f;
    }

    /** Maximum bitmap size allowed by OpenGL */
    private static final int DEFAULT_MAX_BITMAP_DIMENSION = 2048;

    private static ImageSize maxBitmapSize;

    static {
        // Gets maximum bitmap size allowed by OpenGL.
        final int[] maxTextureSize = new int[1];
        GLES10.glGetIntegerv(GLES10.GL_MAX_TEXTURE_SIZE, maxTextureSize, 0);

        // Uses the larger of the GL limit and 2048, so a query that leaves 0 in the array still
        // gives 2048.
        final int maxBitmapDimension = Math.max(maxTextureSize[0], DEFAULT_MAX_BITMAP_DIMENSION);
        maxBitmapSize = new ImageSize(maxBitmapDimension, maxBitmapDimension);
    }
}
