package app.clean.model;

import android.graphics.drawable.Drawable;

// add more details to AppInfo
public class ExtendedAppInfo extends AppInfo {
    /**
     * Adds the cache and data sizes to the base size; the constructor passes them on without
     * checking them.
     */
    public final long cacheSize;
    public final long dataSize;

    public ExtendedAppInfo(final String name, final String packageName, final Drawable icon, final long size,
                           final long cacheSize, final long dataSize)
    {
        super(name, packageName, icon, size);
        this.cacheSize = cacheSize;
        this.dataSize = dataSize;
    }
}
