/*
 * Repeats Set3DTest's save and failure checks for SetLight, opened with the launcher's light
 * button over the two light designs. The first test also cuts the network afterwards and expects
 * the no-connection dialog.
 */
package fashion.art.africa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.net.ConnectivityManager;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SetLightTest extends TestApp {
    @Test
    @Config(qualifiers = "large")
    public void lightPagesTheLightDesignsSavesOnlineAndOnATabletWarnsOffline() throws Exception {
        MainActivity launcher = startSynced();
        launcher.findViewById(R.id.light).performClick();
        // Built from the intent the light button started, so the pager's two pages come from the
        // registry that button filled.
        SetLight screen = Robolectric.buildActivity(SetLight.class, shadowOf(launcher).getNextStartedActivity()).setup().get();
        ViewPager pager = screen.findViewById(R.id.pager);
        assertEquals(2, pager.getAdapter().getCount());
        // The first light design is images/c.png, which the loader tests decode at 60 by 40, hence
        // 60.
        waitFor(() -> shownWidth((ImageView) pager.getChildAt(0)) == 60);

        // The second design is saved; its image is 40 wide, which tells it apart from the first.
        pager.setCurrentItem(1);
        long clicked = System.currentTimeMillis();
        screen.findViewById(R.id.imgdownlod).performClick();
        finishAsyncTasks();
        assertEquals("Save Succesfully", ShadowToast.getTextOfLatestToast());
        assertEquals(40, takeSavedImage(clicked).getWidth());

        // Same screen, now offline: the click must not download but show the dialog.
        shadowOf(screen.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        screen.findViewById(R.id.imgdownlod).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("No Internet Connection Available", ((TextView) dialog.findViewById(R.id.text)).getText().toString());
    }

    @Test
    public void lightDownloadsThatFailSaySoAndTheSecondRequestsAnInterstitial() throws Exception {
        serveDesignsWithoutImages();
        MainActivity launcher = startSynced();
        launcher.findViewById(R.id.light).performClick();
        SetLight screen = Robolectric.buildActivity(SetLight.class, shadowOf(launcher).getNextStartedActivity()).setup().get();
        assertTwoDownloadsFailAndAdsTakeTheirOwnUnitIds(screen);
    }
}
