package fashion.art.africa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.ContentServer;
import unnamed.DatabaseHelper;

@RunWith(RobolectricTestRunner.class)
public class UpdateServiceTest extends TestApp {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private final Application app = RuntimeEnvironment.getApplication();
    private final DatabaseHelper database = new DatabaseHelper(app);

    private void syncFrom(File content) throws Exception {
        server.stop();
        server = new ContentServer(content);
        app.startService(new Intent(app, UpdateService.class));
        runStartedService();
    }

    private void writeCatalogs(String designs, String apps) throws Exception {
        File catalog = new File(folder.getRoot(), "catalog/africafashion");
        catalog.mkdirs();
        Files.writeString(new File(catalog, "africa_fashion.php").toPath(), designs);
        Files.writeString(new File(catalog.getParentFile(), "fashion_start.php").toPath(), apps);
    }

    @Test
    public void bothCatalogsAreUpsertedById() throws Exception {
        syncFrom(CONTENT);
        assertEquals(4, database.getThumbCount());
        assertEquals("images/b.png", database.getThumbsByCategory(1).get(0).getImagePath());
        assertEquals("Kitenge Styles", database.getAppsByAppId(1).get(0).getAppName());

        writeCatalogs("{\"success\":1,\"data\":[{\"id\":1,\"thumb_image\":\"t.png\",\"original_image\":\"o.png\",\"cat_id\":1}]}",
                "{\"success\":1,\"data\":[{\"id\":1,\"appid\":1,\"pkname\":\"p\",\"icon\":\"i.png\",\"appname\":\"Renamed\"}]}");
        syncFrom(folder.getRoot());
        assertEquals(4, database.getThumbCount());
        assertEquals("o.png", database.getThumbsByCategory(1).get(0).getImagePath());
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
