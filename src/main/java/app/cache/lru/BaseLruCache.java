/*
 * Stores a positive size limit and prints it in a summary; the constructor throws
 * IllegalArgumentException when the limit is zero or below.
 */
package app.cache.lru;

import android.annotation.SuppressLint;

import java.util.LinkedHashMap;

public class BaseLruCache<K, V> {

    public int maxSize;

    public BaseLruCache(int maxSize) {
        if (maxSize <= 0) {
            throw new IllegalArgumentException("maxSize <= 0");
        }
        this.maxSize = maxSize;
        // 按访问顺序的映射，创建后未被保留
        new LinkedHashMap<K, V>(0, 0.75f, true);
    }


    @Override
    @SuppressLint("DefaultLocale")
    public final synchronized String toString() {
        // Hits, misses and hit rate are fixed at zero, so only maxSize changes in the output.
        return String.format("LruCache[maxSize=%d,hits=%d,misses=%d,hitRate=%d%%]",
                maxSize, 0, 0, 0);
    }
}
