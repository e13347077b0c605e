/*
 * Keeps downloaded image files in one folder, each named by FileNameGenerator from its uri.
 * ImageLoader calls get to find a cached file. On a miss it calls save to write the download
 * through a temporary part file, then getFile to reach the saved result. After every save, trim
 * deletes the least recently modified files until the folder fits in maxSize. The public
 * constructor sets no limit.
 */
package unnamed;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Image files in one folder, one a uri. Past maxSize bytes (0: no limit) the oldest files go.
 */
public class FileDiskCache {
    private static final String PART = ".part";
    private final File folder;
    private final FileNameGenerator fileNameGenerator;
    private final long maxSize;

    public FileDiskCache(File folder) {
        this(folder, new FileNameGenerator(), 0);
    }

    FileDiskCache(File folder, FileNameGenerator fileNameGenerator, long maxSize) {
        this.folder = folder;
        this.fileNameGenerator = fileNameGenerator;
        this.maxSize = maxSize;
    }

    /** The cached file of the uri, or null when there is none. */
    File get(String uri) {
        File file = getFile(uri);
        return file.exists() ? file : null;
    }

    File getFile(String uri) {
        return new File(folder, fileNameGenerator.generate(uri));
    }

    /**
     * Copies the stream into the uri's file. A part file of its own stands in until the copy ends,
     * so neither a broken download nor a second one of the same uri leaves a broken file behind.
     * Returns false when the listener stopped the copy.
     */
    boolean save(String uri, InputStream stream, IoUtils.CopyListener listener) throws IOException {
        folder.mkdirs();
        // createTempFile adds a random part between the name and .part, so two saves of the same
        // uri running at once each write their own file.
        File part = File.createTempFile(fileNameGenerator.generate(uri), PART, folder);
        boolean saved = false;
        OutputStream out = new BufferedOutputStream(new FileOutputStream(part));
        try {
            saved = IoUtils.copyStream(stream, out, listener);
        } finally {
            IoUtils.closeSilently(out);
            // Only a complete copy gets the final name. A stopped copy or a failed rename leaves
            // saved false, and the part file is then deleted.
            saved = saved && part.renameTo(getFile(uri));
            if (!saved) part.delete();
        }
        trim();
        return saved;
    }

    /** Every configuration makes its own cache over the same folder, so the lock is the class's. */
    private void trim() {
        // A limit of 0 or less turns trimming off.
        if (maxSize <= 0) return;
        synchronized (FileDiskCache.class) {
            File[] files = folder.listFiles(new FilenameFilter() {
                @Override
                public boolean accept(File dir, String name) {
                    // Part files of downloads still in progress count toward neither the total
                    // size nor eviction.
                    return !name.endsWith(PART);
                }
            });
            if (files == null) return;
            long size = 0;
            for (File file : files) size += file.length();
            // Example: maxSize 100 with files of 60, 50 and 40 bytes gives a total of 150; if the
            // 60-byte file is oldest, deleting it leaves 90 and the loop stops.
            while (size > maxSize) {
                File oldest = null;
                for (File file : files) {
                    // files is the listing taken before the loop, so exists() skips files deleted
                    // in an earlier round.
                    if (file.exists() && (oldest == null || file.lastModified() < oldest.lastModified())) oldest = file;
                }
                size -= oldest.length();
                oldest.delete();
            }
        }
    }
}
