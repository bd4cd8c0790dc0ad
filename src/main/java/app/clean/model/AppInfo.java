/*
 * Holds one app's package name, label, icon and a size, all final and set once in the constructor.
 * Subclasses add an APK path, or data and app sizes.
 */
package app.clean.model;

import android.graphics.drawable.Drawable;

/**
 * Holds information about the app
 */
public class AppInfo {
    public final String packageName;
    public final String label;
    public final Drawable icon;
    public final long size;

    public AppInfo(final String packageName, final String label, final Drawable icon, final long size) {
        this.size = size;

        this.packageName = packageName;
        this.label = label;
        this.icon = icon;
    }
}
