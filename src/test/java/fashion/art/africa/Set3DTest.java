/*
 * Exercises Set3D as reached from the launcher's grid: openFromGrid syncs, taps a cell and builds
 * Set3D from the intent the launcher started. The tests cover the first page loading, and saving
 * the shown page's image behind a progress dialog with a success toast. They also cover failed
 * saves when the server lacks the images, and the no-connection dialog when offline.
 */
package fashion.art.africa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.net.ConnectivityManager;
import android.support.v4.view.ViewPager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class Set3DTest extends TestApp {
    private Set3D openFromGrid(int position) throws Exception {
        MainActivity launcher = startSynced();
        GridView grid = launcher.findViewById(R.id.grid_main);
        grid.performItemClick(grid.getChildAt(position), position, position);
        return Robolectric.buildActivity(Set3D.class, shadowOf(launcher).getNextStartedActivity()).setup().get();
    }

    @Test
    public void thePagerShowsTheTappedDesignSwipesAndSavesTheShownOne() throws Exception {
        Set3D screen = openFromGrid(0);
        ViewPager pager = screen.findViewById(R.id.pager);
        assertEquals(0, pager.getCurrentItem());
        waitFor(() -> shownWidth((ImageView) pager.getChildAt(0)) == 50);

        // Moving to page 1 before saving checks that the saved file is the shown design's: its
        // image is 40 wide, the first page's 50.
        pager.setCurrentItem(1);
        // Read before the click, so takeSavedImage can require a file stamp no earlier than this.
        long clicked = System.currentTimeMillis();
        screen.findViewById(R.id.imgdownlod).performClick();
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        // The dialog must stay up until the save task and the result it posted have run.
        finishAsyncTasks();
        assertFalse(progress.isShowing());
        assertEquals("Save Succesfully", ShadowToast.getTextOfLatestToast());
        assertEquals(40, takeSavedImage(clicked).getWidth());
    }

    @Test
    public void downloadsThatFailSaySoAndTheSecondRequestsAnInterstitial() throws Exception {
        serveDesignsWithoutImages();
        Set3D screen = openFromGrid(0);
        assertTwoDownloadsFailAndAdsTakeTheirOwnUnitIds(screen);
    }

    @Test
    public void offlineTheDownloadShowsTheNoConnectionDialogUntilOk() throws Exception {
        Set3D screen = openFromGrid(1);
        // With no active network the click shows the dialog instead of starting a download.
        shadowOf(screen.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        screen.findViewById(R.id.imgdownlod).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("No Internet Connection Available", ((TextView) dialog.findViewById(R.id.text)).getText().toString());
        dialog.findViewById(R.id.dialogButtonOK).performClick();
        assertFalse(dialog.isShowing());
    }
}
