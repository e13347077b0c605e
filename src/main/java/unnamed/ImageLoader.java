/*
 * Loads remote images through one shared instance, and init must run before displayImage or
 * loadBitmap. displayImage runs on the main thread and shows a placeholder for an empty uri. It
 * serves a memory-cache hit at once. Otherwise it records the request's key in targetKeys, shows
 * the loading drawable and queues work on a three-thread pool. The worker reads the disk cache or
 * downloads into it, decodes a sampled and possibly rotated bitmap, caches it in memory and posts
 * the outcome to the main thread. There, targetKeys decides whether the view still wants this
 * image.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.widget.ImageView;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * The app's image loader: a bitmap comes from the memory cache, else the disk cache, else the
 * network into the disk cache, decoded no larger than its target needs.
 */
public class ImageLoader {
    public static final String TAG = "ImageLoader";
    /**
     * The pool's core and maximum sizes are both 3, so at most three loads run at once and the
     * rest wait in the queue.
     */
    private static final int THREAD_POOL_SIZE = 3;
    /**
     * getInstance creates it lazily under the class lock, and nothing replaces it afterwards.
     */
    private static ImageLoader instance;

    /**
     * Every download goes through this downloader whatever the configuration says; the
     * configuration has no downloader setting.
     */
    private final ImageDownloader downloader = new NetworkStreamWrapper(new HttpImageDownloader());
    /** The memory-cache key that each target waits for, by ImageAware.getId(), until it is shown. */
    private final Map<Integer, String> targetKeys = new ConcurrentHashMap<Integer, String>();
    /**
     * init replaces it; displayImage and loadBitmap copy it to a local first, so each load uses
     * one configuration from start to end.
     */
    private ImageLoaderConfiguration config;
    /**
     * Bound to the main looper, so progress and results reach views on the UI thread whichever
     * worker posts them.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ThreadPoolExecutor executor;

    public static synchronized ImageLoader getInstance() {
        if (instance == null) {
            instance = new ImageLoader();
        }
        return instance;
    }

    /**
     * Puts the configuration in force. Loads already queued finish under the one they were
     * started with.
     */
    public synchronized void init(final ImageLoaderConfiguration configuration) {
        // shutdown refuses new tasks but lets running and queued ones finish, each with the
        // configuration it captured.
        if (executor != null) {
            executor.shutdown();
        }
        config = configuration;
        // ThreadPoolExecutor queues tasks through offer, so turning offer into offerFirst makes
        // the newest request the next one run.
        BlockingQueue<Runnable> queue = configuration.tasksProcessingOrder == QueueProcessingOrder.LIFO
                ? new LinkedBlockingDeque<Runnable>() {
                    @Override
                    public boolean offer(Runnable task) {
                        return offerFirst(task);
                    }
                } : new LinkedBlockingQueue<Runnable>();
        // With core size equal to maximum, the keep-alive of 0 never applies; threads are started
        // as tasks arrive, up to three.
        executor = new ThreadPoolExecutor(THREAD_POOL_SIZE, THREAD_POOL_SIZE, 0, TimeUnit.MILLISECONDS, queue,
                new ThreadFactory() {
                    @Override
                    public Thread newThread(Runnable task) {
                        Thread thread = new Thread(task, TAG);
                        // The builder's default is NORM_PRIORITY - 2, which is 3.
                        thread.setPriority(configuration.threadPriority);
                        return thread;
                    }
                });
    }

    /**
     * Shows the uri's image in the view; call it on the main thread. The listeners, either of
     * which may be null, are told on the main thread.
     */
    public void displayImage(final String uri, final ImageView imageView, DisplayImageOptions displayOptions,
            ImageLoadListener loadListener, final LoadProgressListener progressListener) {
        final ImageLoaderConfiguration config = this.config;
        final DisplayImageOptions options = displayOptions != null ? displayOptions : new DisplayImageOptions.Builder().build();
        final ImageLoadListener listener = loadListener != null ? loadListener : new ImageLoadListener();
        final ImageAware target = new ImageViewAware(imageView);
        listener.onLoadStarted(uri, imageView);
        // For an empty or null uri, the view's pending key is dropped so an earlier load still
        // running cannot replace the placeholder.
        if (TextUtils.isEmpty(uri)) {
            targetKeys.remove(target.getId());
            setImage(config, target, options.imageForEmptyUri);
            listener.onLoadComplete(uri, imageView, null);
            return;
        }
        // This is the size the view needs, capped at the screen size from maxImageSize.
        final ImageSize size = ImageSizeUtils.computeImageSize(target, maxImageSize(config));
        // The key carries the size, as in a.jpg_360x360, so the same uri at two sizes makes two
        // cache entries.
        final String key = uri + "_" + size.getWidth() + "x" + size.getHeight();
        Bitmap cached = config.memoryCache.get(key);
        // A cached bitmap that has been recycled counts as a miss and is loaded again.
        if (cached != null && !cached.isRecycled()) {
            log(config, "Load image from memory cache [%s]", key);
            // Dropping the key stops any load still running for this view from being shown.
            targetKeys.remove(target.getId());
            target.setImageBitmap(cached);
            listener.onLoadComplete(uri, imageView, cached);
            return;
        }
        // put replaces any earlier key for the same view id; the result post compares against it
        // to ignore a reused view's old image.
        targetKeys.put(target.getId(), key);
        setImage(config, target, options.imageOnLoading);
        // Progress is posted to the main thread, and returning true never stops the copy.
        final IoUtils.CopyListener copyListener = progressListener == null ? null : new IoUtils.CopyListener() {
            @Override
            public boolean onBytesCopied(final int current, final int total) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        progressListener.onProgress(uri, imageView, current, total);
                    }
                });
                return true;
            }
        };
        executor.execute(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                FailReason failReason = null;
                try {
                    bitmap = load(config, uri, target, size, options, copyListener);
                    // load returns null when the file does not decode or the save was stopped;
                    // both are reported as DECODING_ERROR with no cause.
                    if (bitmap == null) {
                        failReason = new FailReason(FailReason.FailType.DECODING_ERROR, null);
                    } else if (options.cacheInMemory) {
                        // The bitmap is cached on the worker before the post, so a later request
                        // for the same key hits memory even if this view was reused.
                        cacheInMemory(config, uri, key, bitmap);
                    }
                } catch (IOException e) {
                    failReason = new FailReason(FailReason.FailType.IO_ERROR, e);
                } catch (OutOfMemoryError e) {
                    // OutOfMemoryError is an Error, not an Exception, so it needs its own catch.
                    failReason = new FailReason(FailReason.FailType.OUT_OF_MEMORY, e);
                } catch (Exception e) {
                    failReason = new FailReason(FailReason.FailType.UNKNOWN, e);
                }
                // DECODING_ERROR carries no cause, so it is not logged.
                if (failReason != null && failReason.cause != null) {
                    Logger.logException(failReason.cause);
                }
                final Bitmap loaded = bitmap;
                final FailReason reason = failReason;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // remove(id, key) succeeds only while this load's key is still the view's
                        // latest, and it also clears the entry, so each request is handled once.
                        if (target.isCollected() || !targetKeys.remove(target.getId(), key)) {
                            log(config, "View is reused for another image, [%s] is not shown", key);
                        } else if (loaded != null) {
                            target.setImageBitmap(loaded);
                            listener.onLoadComplete(uri, imageView, loaded);
                        } else {
                            setImage(config, target, options.imageOnFail);
                            listener.onLoadFailed(uri, imageView, reason);
                        }
                    }
                });
            }
        });
    }

    /**
     * Loads the uri's image on the calling thread, no larger than the screen, through the disk
     * cache. Returns null when it does not decode.
     */
    public Bitmap loadBitmap(String uri) throws IOException {
        ImageLoaderConfiguration config = this.config;
        ImageSize maxImageSize = maxImageSize(config);
        // The target is screen-sized with FIT_INSIDE, so the result fits within the screen;
        // nothing goes to the memory cache and no listener is told.
        ImageAware target = new NonViewAware(uri, maxImageSize, ViewScaleType.FIT_INSIDE);
        ImageSize size = ImageSizeUtils.computeImageSize(target, maxImageSize);
        return load(config, uri, target, size, new DisplayImageOptions.Builder().cacheOnDisk(true).build(), null);
    }

    private Bitmap load(ImageLoaderConfiguration config, String uri, ImageAware target, ImageSize size,
            DisplayImageOptions options, IoUtils.CopyListener copyListener) throws IOException {
        // save gives the final name only to finished copies, so a file found here is a whole
        // earlier download and the network is skipped.
        File file = config.diskCache.get(uri);
        boolean downloaded = file == null;
        if (downloaded) {
            log(config, "Load image from network [%s]", uri);
            InputStream stream = downloader.open(uri, null);
            try {
                // false means the copy was stopped, and nothing is decoded.
                if (!config.diskCache.save(uri, stream, copyListener)) {
                    return null;
                }
            } finally {
                IoUtils.closeSilently(stream);
            }
            // The path is looked up again by name because save does not return the file.
            file = config.diskCache.getFile(uri);
        } else {
            log(config, "Load image from disk cache [%s]", uri);
        }
        try {
            return decode(file, size, target.getScaleType(), options);
        } finally {
            // A file that was already cached before this call is never deleted here, even when
            // cacheOnDisk is false.
            if (downloaded && !options.cacheOnDisk) {
                file.delete();
            }
        }
    }

    private Bitmap decode(File file, ImageSize targetSize, ViewScaleType scaleType, DisplayImageOptions options) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), bounds);
        // If the bounds pass gives no width or height, BitmapFactory cannot read the file as an
        // image.
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            return null;
        }
        int rotation = options.considerExifParams ? exifRotation(file) : 0;
        // For rotations of 90 or 270 the sides swap before sizing; for example, a 3000x4000 file
        // with EXIF 90 is sized as 4000x3000.
        ImageSize imageSize = rotation % 180 == 0 ? new ImageSize(bounds.outWidth, bounds.outHeight)
                : new ImageSize(bounds.outHeight, bounds.outWidth);
        // The larger sample size gives the smaller bitmap, so both the target size and the minimum
        // sample size are respected.
        int sampleSize = Math.max(ImageSizeUtils.computeImageSampleSize(imageSize, targetSize, scaleType, true),
                ImageSizeUtils.computeMinImageSampleSize(imageSize));
        Bitmap bitmap;
        // The options object is shared across the three workers, so these writes and the decode
        // that reads them must not interleave.
        synchronized (options.decodingOptions) {
            options.decodingOptions.inSampleSize = sampleSize;
            options.decodingOptions.inPreferredConfig = options.bitmapConfig;
            bitmap = BitmapFactory.decodeFile(file.getPath(), options.decodingOptions);
        }
        if (bitmap == null) {
            return null;
        }
        if (rotation != 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(rotation);
            // A non-zero rotation makes a new filtered copy; the unrotated bitmap is not recycled
            // here.
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        }
        return options.postProcessor != null ? options.postProcessor.process(bitmap) : bitmap;
    }

    private static int exifRotation(File file) {
        // Any orientation other than the three plain rotations, mirrored ones included, gives 0.
        try {
            switch (new ExifInterface(file.getPath()).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            // An unreadable EXIF block is logged and treated as no rotation.
            Logger.logException(e);
            return 0;
        }
    }

    /** With denyCacheImageMultipleSizesInMemory, a new size of a uri replaces its other sizes. */
    private static void cacheInMemory(ImageLoaderConfiguration config, String uri, String key, Bitmap bitmap) {
        if (config.denyCacheImageMultipleSizesInMemory) {
            // For example, storing a.jpg_200x200 first removes a.jpg_360x360, leaving one size of
            // that uri in memory.
            for (String cachedKey : config.memoryCache.snapshot().keySet()) {
                if (cachedKey.startsWith(uri + "_")) {
                    config.memoryCache.remove(cachedKey);
                }
            }
        }
        config.memoryCache.put(key, bitmap);
    }

    private static void setImage(ImageLoaderConfiguration config, ImageAware target, int imageRes) {
        // 0 means no drawable was set in the options, so the view keeps what it already shows.
        if (imageRes != 0) {
            target.setImageDrawable(config.context.getResources().getDrawable(imageRes));
        }
    }

    /**
     * These are the screen's pixels, for example 1080x1920; they cap view sizes and are
     * loadBitmap's target.
     */
    private static ImageSize maxImageSize(ImageLoaderConfiguration config) {
        DisplayMetrics metrics = config.context.getResources().getDisplayMetrics();
        return new ImageSize(metrics.widthPixels, metrics.heightPixels);
    }

    private static void log(ImageLoaderConfiguration config, String message, Object... args) {
        if (config.writeLogs) {
            Logger.logDebug(message, args);
        }
    }
}
