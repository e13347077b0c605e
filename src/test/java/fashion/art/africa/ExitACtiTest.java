package fashion.art.africa;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.ContentServer;

@RunWith(RobolectricTestRunner.class)
public class ExitACtiTest {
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
    public void backShowsTheSyncedAppsAndATapOpensTheStorePage() throws Exception {
        MainActivity launcher = TestApp.startSynced();
        launcher.onBackPressed();
        ExitACti exit = Robolectric.buildActivity(ExitACti.class, shadowOf(launcher).getNextStartedActivity()).setup().get();
        ListView list = exit.findViewById(R.id.apps);
        View row = list.getChildAt(0);
        assertEquals("Kitenge Styles", ((TextView) row.findViewById(R.id.txtadd)).getText().toString());
        ImageView icon = row.findViewById(R.id.imagemain);
        TestApp.waitFor(() -> TestApp.shownWidth(icon) == 120);
        assertEquals(View.GONE, row.findViewById(R.id.progressmain).getVisibility());
        assertEquals("apps.example/icons/app.png", server.requests.get(server.requests.size() - 1));

        list.performItemClick(row, 0, 0);
        Intent store = shadowOf(exit).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=example.studio.kitenge", store.getDataString());
    }
}
