/*
 * Base for the app's Robolectric tests. A ContentServer serves the content folder around each
 * test; serveDesignsWithoutImages swaps it for one over the temporary folder that writeCatalogs
 * fills. startSynced drives a first start by building the launcher, running the service it asked
 * for and idling the main looper. finishAsyncTasks, waitFor and takeSavedImage wait for worker
 * threads and check results. The helpers are static so that tests in other packages can import
 * them, as ImageLoaderTest does with waitFor.
 */
package fashion.art.africa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import standin.ContentServer;
import unnamed.AppConfig;

/**
 * The content server stand-in on the tests' folder around each test, the app's start, and waits
 * for the app's worker threads.
 */
public abstract class TestApp {
    public static final File CONTENT = new File("src/test/resources/content");
    protected ContentServer server;
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void startServer() throws Exception {
        server = new ContentServer(CONTENT);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    protected void writeCatalogs(String designs, String apps) throws Exception {
        File catalog = new File(folder.getRoot(), "catalog/africafashion");
        // mkdirs creates both folders; the apps file goes one level above the designs file.
        catalog.mkdirs();
        Files.writeString(new File(catalog, "africa_fashion.php").toPath(), designs);
        Files.writeString(new File(catalog.getParentFile(), "fashion_start.php").toPath(), apps);
    }

    /** Serves a design of category 1 and one of category 2 whose images the server lacks. */
    protected void serveDesignsWithoutImages() throws Exception {
        writeCatalogs("{\"success\":1,\"data\":[{\"id\":1,\"thumb_image\":\"gone.png\",\"original_image\":\"gone.png\",\"cat_id\":1},"
                + "{\"id\":2,\"thumb_image\":\"gone.png\",\"original_image\":\"gone.png\",\"cat_id\":2}]}", "{}");
        // @After stops only the server held in the field, so the replaced one is stopped here
        // before the new one starts.
        server.stop();
        server = new ContentServer(folder.getRoot());
    }

    /**
     * Two download clicks each say that the save failed. Then the banner, the exit ad and the
     * interstitial that the second click requested each carry the unit id of their format.
     */
    public static void assertTwoDownloadsFailAndAdsTakeTheirOwnUnitIds(Activity screen) throws InterruptedException {
        for (int click = 1; click <= 2; click++) {
            screen.findViewById(R.id.imgdownlod).performClick();
            finishAsyncTasks();
            assertEquals("Save Failed", ShadowToast.getTextOfLatestToast());
        }
        Object banner = ((ViewGroup) screen.findViewById(R.id.adView)).getChildAt(0);
        // Read by reflection because the ad classes keep adUnitId private, without a getter.
        assertEquals(AppConfig.bannerAdUnitId, ReflectionHelpers.getField(banner, "adUnitId"));
        for (String ad : new String[] {"exitAd", "interstitialAd"}) {
            assertEquals(AppConfig.interstitialAdUnitId, ReflectionHelpers.getField(ReflectionHelpers.getField(screen, ad), "adUnitId"));
        }
    }

    /** Runs the service that the app asked to start, as the system would, and its sync. */
    public static void runStartedService() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = shadowOf(app).getNextStartedService();
        // Drives onCreate and then onStartCommand with flags 0 and start id 1 on the test thread.
        Robolectric.buildService(UpdateService.class, intent).create().startCommand(0, 1);
        finishAsyncTasks();
    }

    /** The launcher once its first start has synced the catalogs and shown the grid. */
    public static MainActivity startSynced() throws InterruptedException {
        MainActivity launcher = Robolectric.buildActivity(MainActivity.class).setup().get();
        runStartedService();
        // Idling one second of looper time also runs messages the sync posted with a delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return launcher;
    }

    /** Waits until the AsyncTasks started so far have run, then runs what they posted. */
    public static void finishAsyncTasks() throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        // SERIAL_EXECUTOR, the default for AsyncTask.execute, runs one task at a time in order, so
        // the latch falls only after every task queued before it; tasks given another executor are
        // not awaited.
        AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
        assertTrue(done.await(30, TimeUnit.SECONDS));
        // Then the results those tasks posted, such as onPostExecute, run on the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The width of the bitmap that the view shows once loaded, else 0 (no bitmap, or a drawable resource). */
    public static int shownWidth(ImageView view) {
        Drawable drawable = view.getDrawable();
        // A resource drawable reports its resource id, so -1 tells the downloaded bitmap apart
        // from the loading and fail drawables.
        return drawable instanceof BitmapDrawable && shadowOf(drawable).getCreatedFromResId() == -1
                ? ((BitmapDrawable) drawable).getBitmap().getWidth() : 0;
    }

    /**
     * The newest image saved to the public folder since that time, which the media scan was told
     * of, read and then removed from it.
     */
    public static Bitmap takeSavedImage(long since) {
        File[] saved = new File("/sdcard/Africa Fashion Swag/").listFiles();
        // File order compares path names, so IMG_ names with stamps of equal length sort by time
        // and the last is the newest.
        Arrays.sort(saved);
        File newest = saved[saved.length - 1];
        List<Intent> broadcasts = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // The last broadcast must carry the newest file's uri.
        assertEquals(Uri.fromFile(newest), broadcasts.get(broadcasts.size() - 1).getData());
        assertTrue(newest.getName().matches("IMG_\\d+\\.png"));
        // Stripping non-digits leaves the stamp, for example IMG_1234.png gives 1234, which must
        // not precede the click time.
        assertTrue(Long.parseLong(newest.getName().replaceAll("\\D", "")) >= since);
        Bitmap bitmap = BitmapFactory.decodeFile(newest.getPath());
        newest.delete();
        return bitmap;
    }

    /** Runs the main thread's tasks until the condition holds, for ten seconds at most. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        // 500 rounds of 20 ms make the ten seconds; the condition is checked before each sleep, so
        // one already true returns at once.
        for (int i = 0; i < 500 && !condition.call(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The last check turns a timeout into an assertion failure.
        assertTrue(condition.call());
    }
}
