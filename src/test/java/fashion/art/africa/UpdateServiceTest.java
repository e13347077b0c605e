/*
 * Checks the service's sync into the database: syncFrom stops the server, starts one over the
 * given folder, starts UpdateService as the app would and runs it. A second sync from rewritten
 * catalogs must update records by id rather than add them. Catalogs with no success field must
 * write nothing.
 */
package fashion.art.africa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import standin.ContentServer;
import unnamed.DatabaseHelper;

@RunWith(RobolectricTestRunner.class)
public class UpdateServiceTest extends TestApp {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Opens the database the service writes, so each query reads what the sync stored.
     */
    private final DatabaseHelper database = new DatabaseHelper(app);

    private void syncFrom(File content) throws Exception {
        server.stop();
        server = new ContentServer(content);
        // Under Robolectric this only records the intent; runStartedService then builds and runs
        // the service from it.
        app.startService(new Intent(app, UpdateService.class));
        runStartedService();
    }

    @Test
    public void bothCatalogsAreUpsertedById() throws Exception {
        syncFrom(CONTENT);
        assertEquals(4, database.getThumbCount());
        assertEquals("images/b.png", database.getThumbsByCategory(1).get(0).getImagePath());
        assertEquals(3, (int) ReflectionHelpers.getField(database.getThumbsByCategory(2).get(0), "id"));
        assertEquals("Kitenge Styles", database.getAppsByAppId(1).get(0).getAppName());

        writeCatalogs("{\"success\":1,\"data\":[{\"id\":1,\"thumb_image\":\"t.png\",\"original_image\":\"o.png\",\"cat_id\":1}]}",
                "{\"success\":1,\"data\":[{\"id\":1,\"appid\":1,\"pkname\":\"p\",\"icon\":\"i.png\",\"appname\":\"Renamed\"}]}");
        syncFrom(folder.getRoot());
        // Still 4: design 1 was overwritten in place, so the count stayed and its path now reads
        // o.png.
        assertEquals(4, database.getThumbCount());
        assertEquals("o.png", database.getThumbsByCategory(1).get(0).getImagePath());
        // One row for app 1 after two syncs shows that the apps table is upserted too.
        assertEquals(1, database.getAppsByAppId(1).size());
        assertEquals("Renamed", database.getAppsByAppId(1).get(0).getAppName());
    }

    @Test
    public void aCatalogWithoutSuccessWritesNothing() throws Exception {
        writeCatalogs("{\"data\":[{\"id\":1,\"thumb_image\":\"t.png\",\"original_image\":\"o.png\",\"cat_id\":1}]}",
                "{\"data\":[{\"id\":1,\"appid\":1,\"pkname\":\"p\",\"icon\":\"i.png\",\"appname\":\"a\"}]}");
        syncFrom(folder.getRoot());
        assertEquals(0, database.getThumbCount());
        assertTrue(database.getAppsByAppId(1).isEmpty());
    }
}
