/*
 * Tests the image loader against files the test server serves. It covers display with placeholder,
 * progress and sizing to the view, direct loading, and memory and disk cache reuse. It also covers
 * a view given a second uri, download and decode failures, and the disk cache's size limit and
 * stopped copies. The listener records completions, the last bitmap and the last failure for
 * waitFor to poll.
 */
package unnamed;

import static fashion.art.africa.TestApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import fashion.art.africa.R;
import fashion.art.africa.TestApp;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBitmapFactory;

@RunWith(RobolectricTestRunner.class)
public class ImageLoaderTest extends TestApp {
    private static final String A = "http://content.example/images/a.png";
    private static final String C = "http://content.example/images/c.png";

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Distinct loading and fail drawables let resourceShown tell a view's state.
     */
    private final DisplayImageOptions options = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.m_backt).showImageOnFail(R.drawable.mback_tumb)
            .cacheInMemory(true).cacheOnDisk(true).build();
    private final ImageLoader loader = ImageLoader.getInstance();

    private int completions;
    private Bitmap completed;
    private FailReason failed;
    private final ImageLoadListener listener = new ImageLoadListener() {
        @Override
        public void onLoadFailed(String uri, View view, FailReason reason) {
            failed = reason;
        }

        @Override
        public void onLoadComplete(String uri, View view, Bitmap bitmap) {
            completions++;
            completed = bitmap;
        }
    };

    @Before
    public void initLoader() {
        // A fresh default configuration for each test; the cache test relies on re-init dropping
        // the memory cache.
        loader.init(ImageLoaderConfiguration.createDefault(context));
    }

    private ImageView view(int width, int height) {
        ImageView view = new ImageView(context);
        // The layout size is the target the loader sizes to, hence the 20 by 30 bitmap below.
        view.setLayoutParams(new ViewGroup.LayoutParams(width, height));
        return view;
    }

    private static int resourceShown(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void displayImageDownloadsDecodesToTheViewAndReportsProgress() throws Exception {
        ImageView view = view(20, 30);
        final List<Integer> progress = new ArrayList<Integer>();
        loader.displayImage(A, view, options, listener, new LoadProgressListener() {
            @Override
            public void onProgress(String uri, View v, int current, int total) {
                // Integer percentage; a last value of 100 means current reached total.
                progress.add(current * 100 / total);
            }
        });
        // Right after the call the view shows the loading drawable; the bitmap arrives later.
        assertEquals(R.drawable.m_backt, resourceShown(view));
        waitFor(() -> completed != null);

        assertSame(completed, ((BitmapDrawable) view.getDrawable()).getBitmap());
        assertEquals(20, completed.getWidth());
        assertEquals(30, completed.getHeight());
        assertEquals(100, (int) progress.get(progress.size() - 1));
    }

    @Test
    public void loadBitmapReturnsTheImageAtItsSizeThroughTheDiskCache() throws Exception {
        Bitmap bitmap = loader.loadBitmap(C);
        assertEquals(60, bitmap.getWidth());
        assertEquals(40, bitmap.getHeight());
        // The second call is answered from the disk cache, so the server sees a single request.
        assertEquals(60, loader.loadBitmap(C).getWidth());
        assertEquals(1, server.requests.size());
    }

    @Test
    public void aSecondDisplayComesFromMemoryThenWithMemoryClearedFromDisk() throws Exception {
        loader.displayImage(A, view(20, 30), options, listener, null);
        waitFor(() -> completed != null);
        Bitmap first = completed;

        completed = null;
        // The memory cache answers synchronously, so completed is set before displayImage returns.
        loader.displayImage(A, view(20, 30), options, listener, null);
        assertSame(first, completed);

        completed = null;
        loader.init(ImageLoaderConfiguration.createDefault(context));
        loader.displayImage(A, view(20, 30), options, listener, null);
        // With memory cleared the load is asynchronous again; the server still counting one
        // request shows that the file came from disk.
        assertNull(completed);
        waitFor(() -> completed != null);
        assertFalse(first == completed);
        assertEquals(1, server.requests.size());
    }

    @Test
    public void aViewGivenAnotherUriShowsOnlyTheLastOne() throws Exception {
        ImageView view = view(60, 60);
        loader.displayImage(A, view, options, listener, null);
        // Re-targets the view before the first load ends; both files are fetched.
        loader.displayImage(C, view, options, listener, null);
        waitFor(() -> server.requests.size() == 2 && completed != null);
        // The pause gives a late first load time to report; a single completion shows it was
        // dropped.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, completions);
        assertEquals(60, completed.getWidth());
        assertSame(completed, ((BitmapDrawable) view.getDrawable()).getBitmap());
    }

    @Test
    public void aMissingOrUndecodableImageShowsTheFailImage() throws Exception {
        ImageView view = view(20, 30);
        loader.displayImage("http://content.example/images/none.png", view, options, listener, null);
        waitFor(() -> failed != null);
        assertEquals(FailReason.FailType.IO_ERROR, failed.type);
        assertEquals(R.drawable.mback_tumb, resourceShown(view));

        failed = null;
        // Robolectric decodes any bytes by default; this makes broken.png fail as DECODING_ERROR.
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        loader.displayImage("http://content.example/images/broken.png", view, options, listener, null);
        waitFor(() -> failed != null);
        assertEquals(FailReason.FailType.DECODING_ERROR, failed.type);
        assertNull(completed);
    }

    @Test
    public void theDiskCacheDropsItsOldestFilesPastItsSize() throws Exception {
        File folder = new File(context.getCacheDir(), "limited");
        // Worked: three 100-byte files make 300, over the 250 limit, so the oldest by
        // last-modified time, one, is removed, leaving 200.
        FileDiskCache cache = new FileDiskCache(folder, new FileNameGenerator(), 250);
        long time = System.currentTimeMillis() - 10000;
        for (String uri : new String[] {"one", "two", "three"}) {
            cache.save(uri, new ByteArrayInputStream(new byte[100]), null);
            // Distinct past times a second apart give the files a clear age order by last-modified
            // time.
            cache.getFile(uri).setLastModified(time += 1000);
        }
        assertNull(cache.get("one"));
        assertTrue(cache.get("two") != null && cache.get("three") != null);
    }

    @Test
    public void aCopyStoppedByItsListenerSavesNothingAlsoWithNoKnownTotal() throws Exception {
        FileDiskCache cache = new FileDiskCache(new File(context.getCacheDir(), "stopped"));
        // The listener returns false at once, so save reports false and keeps no file, even for an
        // empty stream.
        assertFalse(cache.save("none", new ByteArrayInputStream(new byte[0]), (current, total) -> false));
        assertNull(cache.get("none"));
    }
}
