package standin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;

import fashion.art.africa.R;
import fashion.art.africa.UpdateService;

import java.io.File;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.WallpaperItem;

/**
 * The app's start under Robolectric, its host here in place of a device: the content server
 * stand-in serves stubs/content, the manifest's launcher activity starts, the service it starts
 * runs the sync, and the designs that the launcher's grid then shows are printed. The README's
 * start command runs it.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        ContentServer server = new ContentServer(new File("stubs/content"));
        try {
            Application app = RuntimeEnvironment.getApplication();
            Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            @SuppressWarnings("unchecked")
            Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
            Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
            Intent service = shadowOf(app).getNextStartedService();
            Robolectric.buildService(UpdateService.class, service).create().startCommand(0, 1);
            GridView grid = null;
            // Polls at most 300 times, about 30 seconds, until the grid exists with child views; a
            // grid still missing prints 0 designs.
            for (int i = 0; i < 300 && (grid == null || grid.getChildCount() == 0); i++) {
                Thread.sleep(100);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                grid = activity.findViewById(R.id.grid_main);
            }
            System.out.println(launcher.getSimpleName() + " shows " + (grid == null ? 0 : grid.getCount()) + " designs:");
            for (int i = 0; grid != null && i < grid.getCount(); i++) {
                WallpaperItem item = (WallpaperItem) grid.getItemAtPosition(i);
                System.out.println("  " + item.getThumbImage() + " -> " + item.getImagePath());
            }
        } finally {
            // Stopped in finally, so a failed start still frees the server.
            server.stop();
        }
    }
}
