package app.cache.lru;

import android.graphics.Bitmap;

import c.c.a.t.g.MemoryCache;

/**
 * bitmap资源管理
 */
public class BitmapLruCache extends BaseLruCache<String, Bitmap> implements MemoryCache.ResourceRemovedListener {

    /**
     * maxSize must be positive, or the superclass constructor throws.
     */
    public BitmapLruCache(int maxSize) {
        super(maxSize);
    }


}
