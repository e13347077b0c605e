/*
 * Checks the exit screen: a back press on the synced launcher starts ExitACti, whose first list
 * row shows the synced app's name and its icon fetched from the server, with the row's progress
 * view hidden once loaded. Tapping the row must start a VIEW intent for the store's details uri of
 * that app's package.
 */
package fashion.art.africa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ExitACtiTest extends TestApp {
    @Test
    public void backShowsTheSyncedAppsAndATapOpensTheStorePage() throws Exception {
        MainActivity launcher = startSynced();
        launcher.onBackPressed();
        ExitACti exit = Robolectric.buildActivity(ExitACti.class, shadowOf(launcher).getNextStartedActivity()).setup().get();
        ListView list = exit.findViewById(R.id.apps);
        View row = list.getChildAt(0);
        assertEquals("Kitenge Styles", ((TextView) row.findViewById(R.id.txtadd)).getText().toString());
        ImageView icon = row.findViewById(R.id.imagemain);
        // The icon loads asynchronously, so waitFor polls until the shown bitmap has the served
        // icon's width of 120.
        waitFor(() -> shownWidth(icon) == 120);
        assertEquals(View.GONE, row.findViewById(R.id.progressmain).getVisibility());
        assertTrue(server.requests.contains("apps.example/icons/app.png"));

        list.performItemClick(row, 0, 0);
        Intent store = shadowOf(exit).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=example.studio.kitenge", store.getDataString());
    }
}
