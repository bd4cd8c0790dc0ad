/*
 * Extends AppInfo with the file path of an APK and passes the package name, label, icon and size
 * to the base constructor.
 */
package app.clean.model;

import android.graphics.drawable.Drawable;

public class ApkAppInfo extends AppInfo {
    public final String apkPath;

    public ApkAppInfo(final String packageName, final String label, final Drawable icon, final long size,
                      final String apkPath)
    {
        super(packageName, label, icon, size);
        this.apkPath = apkPath;
    }
}
