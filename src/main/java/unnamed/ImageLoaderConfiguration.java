/*
 * A configuration is built once through ImageLoaderConfigurationBuilder, and ImageLoader reads it
 * on every load. The builder keeps the application context, so a configuration made from an
 * activity does not hold on to that activity. The constructor fills gaps. With no disk cache
 * given, it makes a FileDiskCache in the STRING_SDCARD_IMG_FLD folder from the builder's name
 * generator and size. With no memory cache given, it makes a fresh MemoryCacheImpl.
 */
package unnamed;

import android.content.Context;

/**
 * What the image loader works with: its caches, its worker threads' priority and queue order, and
 * whether it logs its steps. What a configuration leaves unset gets a working default.
 */
public class ImageLoaderConfiguration {
    final Context context;
    final int threadPriority;
    final boolean denyCacheImageMultipleSizesInMemory;
    final QueueProcessingOrder tasksProcessingOrder;
    final boolean writeLogs;
    final FileDiskCache diskCache;
    final MemoryCacheImpl memoryCache;

    private ImageLoaderConfiguration(ImageLoaderConfigurationBuilder builder) {
        context = builder.context;
        threadPriority = builder.threadPriority;
        denyCacheImageMultipleSizesInMemory = builder.denyCacheImageMultipleSizesInMemory;
        tasksProcessingOrder = builder.tasksProcessingOrder;
        writeLogs = builder.writeLogs;
        // diskCacheFileNameGenerator and diskCacheSize matter only on this path; a disk cache
        // passed in keeps its own settings.
        diskCache = builder.diskCache != null ? builder.diskCache : new FileDiskCache(
                CacheDirs.getCacheDirectory(context, AppConfig.STRING_SDCARD_IMG_FLD),
                builder.diskCacheFileNameGenerator, builder.diskCacheSize);
        memoryCache = builder.memoryCache != null ? builder.memoryCache : new MemoryCacheImpl();
    }

    /**
     * Each call makes new caches, so every createDefault, such as GalleryAdapter's one per
     * adapter, gets its own memory cache and a separate disk cache over the same folder.
     */
    public static ImageLoaderConfiguration createDefault(Context context) {
        return new ImageLoaderConfigurationBuilder(context).build();
    }

    public static class ImageLoaderConfigurationBuilder {
        private final Context context;
        private int threadPriority = Thread.NORM_PRIORITY - 2;
        private boolean denyCacheImageMultipleSizesInMemory;
        private FileNameGenerator diskCacheFileNameGenerator = new FileNameGenerator();
        /**
         * Defaults to 0, which FileDiskCache reads as no limit.
         */
        private long diskCacheSize;
        /**
         * FIFO by default, so queued loads run in the order they were requested.
         */
        private QueueProcessingOrder tasksProcessingOrder = QueueProcessingOrder.FIFO;
        private boolean writeLogs;
        private FileDiskCache diskCache;
        private MemoryCacheImpl memoryCache;

        public ImageLoaderConfigurationBuilder(Context context) {
            this.context = context.getApplicationContext();
        }

        public ImageLoaderConfigurationBuilder threadPriority(int threadPriority) {
            this.threadPriority = threadPriority;
            return this;
        }

        /**
         * ImageLoader then keeps one size per uri in memory, removing the other sizes when it
         * stores a new one.
         */
        public ImageLoaderConfigurationBuilder denyCacheImageMultipleSizesInMemory() {
            denyCacheImageMultipleSizesInMemory = true;
            return this;
        }

        public ImageLoaderConfigurationBuilder diskCacheFileNameGenerator(FileNameGenerator fileNameGenerator) {
            diskCacheFileNameGenerator = fileNameGenerator;
            return this;
        }

        /** The disk cache's limit in bytes, for the disk cache this builder makes. */
        public ImageLoaderConfigurationBuilder diskCacheSize(long diskCacheSize) {
            this.diskCacheSize = diskCacheSize;
            return this;
        }

        public ImageLoaderConfigurationBuilder tasksProcessingOrder(QueueProcessingOrder tasksProcessingOrder) {
            this.tasksProcessingOrder = tasksProcessingOrder;
            return this;
        }

        public ImageLoaderConfigurationBuilder writeDebugLogs() {
            writeLogs = true;
            return this;
        }

        public ImageLoaderConfigurationBuilder diskCache(FileDiskCache diskCache) {
            this.diskCache = diskCache;
            return this;
        }

        public ImageLoaderConfigurationBuilder memoryCache(MemoryCacheImpl memoryCache) {
            this.memoryCache = memoryCache;
            return this;
        }

        public ImageLoaderConfiguration build() {
            return new ImageLoaderConfiguration(this);
        }
    }
}
