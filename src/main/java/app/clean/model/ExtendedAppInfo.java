package app.clean.model;

import android.graphics.drawable.Drawable;

// add more details to AppInfo
public class ExtendedAppInfo extends AppInfo {
    /**
     * Adds the data and app sizes to the base size, which holds the cache size; the constructor
     * passes them on without checking them.
     */
    public final long dataSize;
    public final long appSize;

    public ExtendedAppInfo(final String packageName, final String label, final Drawable icon, final long size,
                           final long dataSize, final long appSize)
    {
        super(packageName, label, icon, size);
        this.dataSize = dataSize;
        this.appSize = appSize;
    }
}
