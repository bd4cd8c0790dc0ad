package app.clean.model;

import android.graphics.drawable.Drawable;

/**
 * Holds information about the app
 */
public class AppInfo {
    /**
     * All fields are final; a subclass adds its own extra data.
     */
    public final String name;
    public final String packageName;
    public final Drawable icon;
    /**
     * The size, in whatever unit the code that builds this object uses.
     */
    public final long size;

    public AppInfo(final String name, final String packageName, final Drawable icon, final long size) {
        this.size = size;

        this.name = name;
        this.packageName = packageName;
        this.icon = icon;
    }
}
