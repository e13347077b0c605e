/*
 * Budgets the LruCache in bytes rather than in entries: each bitmap weighs its byte count, so
 * eviction follows memory use.
 */
package unnamed;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * Bitmaps in memory, bounded to an eighth of the heap by their byte count; the least recently used
 * go first.
 */
public class MemoryCacheImpl extends LruCache<String, Bitmap> {

    public MemoryCacheImpl() {
        // min keeps the long within int range before the cast.
        super((int) Math.min(Runtime.getRuntime().maxMemory() / 8, Integer.MAX_VALUE));
    }

    @Override
    protected int sizeOf(String key, Bitmap bitmap) {
        return bitmap.getByteCount();
    }
}
