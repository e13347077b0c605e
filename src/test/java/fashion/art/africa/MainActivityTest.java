/*
 * Covers the launcher before and after its first sync. Once synced, the grid holds two designs and
 * the stored cell width is a third of the screen. A tapped cell opens Set3D with its position, the
 * light button fills the light registry and opens SetLight, and back opens ExitACti and finishes
 * the launcher. Before any sync there is no grid, and the light button starts nothing.
 */
package fashion.art.africa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import unnamed.LightItemRegistry;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends TestApp {
    @Test
    public void aFirstStartSyncsShowsTheGridAndOpensTheOtherScreens() throws Exception {
        MainActivity launcher = startSynced();
        // Worked: on a 320-pixel-wide screen the expected width is 320 / 3 = 106, the remainder
        // dropped.
        int cell = launcher.getResources().getDisplayMetrics().widthPixels / 3;
        assertEquals(cell, launcher.getSharedPreferences("MyPref", 0).getInt("Size_Imagew", 0));
        GridView grid = launcher.findViewById(R.id.grid_main);
        assertEquals(2, grid.getCount());
        ImageView first = (ImageView) grid.getChildAt(0);
        waitFor(() -> shownWidth(first) == 40);

        grid.performItemClick(grid.getChildAt(1), 1, 1);
        Intent opened = shadowOf(launcher).getNextStartedActivity();
        assertEquals(Set3D.class.getName(), opened.getComponent().getClassName());
        assertEquals(1, opened.getIntExtra("InrPos", -1));

        launcher.findViewById(R.id.light).performClick();
        assertEquals(SetLight.class.getName(), shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
        assertEquals("images/c.png", LightItemRegistry.lightItems.get(0).getImagePath());
        assertEquals(2, LightItemRegistry.lightItems.size());

        launcher.onBackPressed();
        assertEquals(ExitACti.class.getName(), shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
        assertTrue(launcher.isFinishing());

        // A second launcher, built with no service run, still shows both designs, so it reads what
        // the first sync stored.
        MainActivity later = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(2, ((GridView) later.findViewById(R.id.grid_main)).getCount());
    }

    @Test
    public void beforeAnySyncNoGridAndLightOpensNothing() throws Exception {
        MainActivity launcher = Robolectric.buildActivity(MainActivity.class).setup().get();
        launcher.findViewById(R.id.light).performClick();
        assertNull(launcher.findViewById(R.id.grid_main));
        assertNull(shadowOf(launcher).getNextStartedActivity());
    }
}
