package fashion.art.africa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.net.ConnectivityManager;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import standin.ContentServer;

@RunWith(RobolectricTestRunner.class)
public class SetLightTest {
    private ContentServer server;

    @Before
    public void startServer() throws Exception {
        server = new ContentServer(TestApp.CONTENT);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    @Config(qualifiers = "large")
    public void lightPagesTheLightDesignsSavesOnlineAndOnATabletWarnsOffline() throws Exception {
        MainActivity launcher = TestApp.startSynced();
        launcher.findViewById(R.id.light).performClick();
        SetLight screen = Robolectric.buildActivity(SetLight.class, shadowOf(launcher).getNextStartedActivity()).setup().get();
        ViewPager pager = screen.findViewById(R.id.pager);
        assertEquals(1, pager.getAdapter().getCount());
        TestApp.waitFor(() -> TestApp.shownWidth((ImageView) pager.getChildAt(0)) == 60);

        screen.findViewById(R.id.imgdownlod).performClick();
        TestApp.finishAsyncTasks();
        assertEquals(60, TestApp.takeSavedImage().getWidth());

        shadowOf(screen.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        screen.findViewById(R.id.imgdownlod).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("No Internet Connection Available", ((TextView) dialog.findViewById(R.id.text)).getText().toString());
    }
}
