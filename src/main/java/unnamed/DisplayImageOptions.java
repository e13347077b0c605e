/*
 * Settings for displayImage calls, made through Builder, whose setters each return the builder for
 * chaining. build copies every builder field into final fields, so the builder can be reused or
 * changed afterwards. Unset values default to no placeholder drawables, no caching, no EXIF
 * rotation, ARGB_8888 and a fresh BitmapFactory.Options.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * How one display goes: the drawables shown while loading, for an empty uri and on failure (0: none),
 * the caches used, and how the bitmap is decoded and processed.
 */
public class DisplayImageOptions {
    /**
     * Drawable resource ids; 0 makes ImageLoader.setImage leave the view's current image in place.
     */
    final int imageOnLoading;
    final int imageForEmptyUri;
    final int imageOnFail;
    /**
     * ImageLoader reads cacheInMemory only in displayImage; with cacheOnDisk false, load deletes a
     * file it just downloaded once decoding is done.
     */
    final boolean cacheInMemory;
    final boolean cacheOnDisk;
    /**
     * When true, decode reads the EXIF orientation and rotates the bitmap by 90, 180 or 270
     * degrees.
     */
    final boolean considerExifParams;
    final Bitmap.Config bitmapConfig;
    /**
     * Every load that uses these options shares this object, and decode mutates it, so ImageLoader
     * locks on it while it sets inSampleSize and inPreferredConfig and decodes.
     */
    final BitmapFactory.Options decodingOptions;
    /**
     * Null means the decoded bitmap is used as it is.
     */
    final BitmapProcessor postProcessor;

    private DisplayImageOptions(Builder builder) {
        imageOnLoading = builder.imageOnLoading;
        imageForEmptyUri = builder.imageForEmptyUri;
        imageOnFail = builder.imageOnFail;
        cacheInMemory = builder.cacheInMemory;
        cacheOnDisk = builder.cacheOnDisk;
        considerExifParams = builder.considerExifParams;
        bitmapConfig = builder.bitmapConfig;
        decodingOptions = builder.decodingOptions;
        postProcessor = builder.postProcessor;
    }

    public static class Builder {
        private int imageOnLoading;
        private int imageForEmptyUri;
        private int imageOnFail;
        private boolean cacheInMemory;
        private boolean cacheOnDisk;
        private boolean considerExifParams;
        private Bitmap.Config bitmapConfig = Bitmap.Config.ARGB_8888;
        /**
         * A builder makes one Options object, and every DisplayImageOptions built from it shares
         * that object.
         */
        private BitmapFactory.Options decodingOptions = new BitmapFactory.Options();
        private BitmapProcessor postProcessor;

        public Builder showImageOnLoading(int imageRes) {
            imageOnLoading = imageRes;
            return this;
        }

        public Builder showImageForEmptyUri(int imageRes) {
            imageForEmptyUri = imageRes;
            return this;
        }

        public Builder showImageOnFail(int imageRes) {
            imageOnFail = imageRes;
            return this;
        }

        public Builder cacheInMemory(boolean cacheInMemory) {
            this.cacheInMemory = cacheInMemory;
            return this;
        }

        public Builder cacheOnDisk(boolean cacheOnDisk) {
            this.cacheOnDisk = cacheOnDisk;
            return this;
        }

        public Builder considerExifParams(boolean considerExifParams) {
            this.considerExifParams = considerExifParams;
            return this;
        }

        public Builder bitmapConfig(Bitmap.Config bitmapConfig) {
            this.bitmapConfig = bitmapConfig;
            return this;
        }

        public Builder decodingOptions(BitmapFactory.Options decodingOptions) {
            this.decodingOptions = decodingOptions;
            return this;
        }

        public Builder postProcessor(BitmapProcessor postProcessor) {
            this.postProcessor = postProcessor;
            return this;
        }

        public DisplayImageOptions build() {
            return new DisplayImageOptions(this);
        }
    }
}
