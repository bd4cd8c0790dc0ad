package app.clean.core.main.task.apk;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Environment;
import android.view.View;

import app.clean.callback.ApkFilesCallback;
import app.clean.model.ApkAppInfo;

import java.io.File;
import java.util.Locale;

/**
 * Walks external storage for .apk files and streams each readable one to an ApkFilesCallback, as
 * InstalledSizeTask does for installed apps. Any non-null listener must be of that type.
 */
public class ApkScanTask extends AsyncTask<Void, ApkAppInfo, Void> {

    /**
     * Must be an ApkFilesCallback when non-null; every callback below casts it without checking
     * its type.
     */
    public final ApkFilesListener listener;
    public final PackageManager packageManager;

    public ApkScanTask(final Context context, final ApkFilesListener listener) {
        this.listener = listener;
        this.packageManager = context.getPackageManager();
    }

    @Override
    public void onPreExecute() {
        if (listener != null) {
            final ApkFilesCallback callback = (ApkFilesCallback) listener;
            // Cleared so this scan's items get through onProgressUpdate again after an earlier
            // scan set it.
            callback.handled = false;
            callback.fragment.scanning = true;
            callback.fragment.scanDone = false;
            callback.fragment.progressScanning.setVisibility(View.VISIBLE);
            // The list is emptied on the main thread before the walk starts, so a rerun never
            // mixes in old results.
            callback.fragment.adapter.files.clear();
            callback.fragment.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public Void doInBackground(final Void... voids) {
        findApkFiles(Environment.getExternalStorageDirectory());
        return null;
    }

    /**
     * Depth first; a folder that cannot be listed (no storage permission) is skipped.
     */
    public void findApkFiles(final File dir) {
        final File[] files = dir.listFiles();
        if (files == null) return;
        for (final File file : files) {
            // Checked for every entry, so after a cancel each level of the recursion returns at
            // its next entry.
            if (isCancelled()) return;
            if (file.isDirectory()) {
                findApkFiles(file);
            } else if (file.getName().toLowerCase(Locale.US).endsWith(".apk")) {
                // Flags 0 are enough, since only the package name, label and icon are used.
                final PackageInfo info = packageManager.getPackageArchiveInfo(file.getPath(), 0);
                // A file the package parser cannot read is not an installable APK.
                if (info != null && info.applicationInfo != null) {
                    // Label and icon are read from the archive only when the source paths point at it.
                    info.applicationInfo.sourceDir = file.getPath();
                    info.applicationInfo.publicSourceDir = file.getPath();
                    publishProgress(new ApkAppInfo(info.packageName, packageManager.getApplicationLabel(info.applicationInfo).toString(),
                            packageManager.getApplicationIcon(info.applicationInfo), file.length(), file.getPath()));
                }
            }
        }
    }

    @Override
    public void onProgressUpdate(final ApkAppInfo... items) {
        // Once a finished scan has set handled, later updates to this callback are dropped until
        // the next onPreExecute clears it.
        if (listener != null && !((ApkFilesCallback) listener).handled) {
            final ApkFilesCallback callback = (ApkFilesCallback) listener;
            // Each publishProgress call carries exactly one item.
            callback.fragment.adapter.files.add(items[0]);
            callback.fragment.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onPostExecute(final Void unused) {
        if (listener != null) {
            final ApkFilesCallback callback = (ApkFilesCallback) listener;
            callback.handled = true;
            callback.fragment.scanning = false;
            callback.fragment.scanDone = true;
            callback.fragment.progressScanning.setVisibility(View.GONE);
        }
    }
}
