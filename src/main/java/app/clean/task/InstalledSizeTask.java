/*
 * Measures cache, data and app-code bytes for every installed non-system package except this app,
 * and streams each result into the installed-apps fragment's adapter. The callback is cast to
 * InstalledScanCallback, whose finished flag and fragment fields carry the scan's state between
 * the UI-thread hooks. From Android O, sizes are queried synchronously for each package across all
 * storage volumes. Below O, a hidden package-manager method is invoked for each package, and
 * StatsObserver hands each result to reportStats on another thread. Progress updates add and sort
 * entries and end the scan when the count reaches the total, while onPostExecute ends scans that
 * will publish nothing further.
 */
package app.clean.task;

import android.content.pm.IPackageStatsObserver;

import android.app.usage.StorageStats;
import android.app.usage.StorageStatsManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageStats;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Process;
import android.os.UserHandle;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;
import android.view.View;

import app.clean.model.ExtendedAppInfo;

import com.torteren.memory.cleanmaster.adapter.InstalledAppsAdapter;
import com.torteren.memory.cleanmaster.fragment.InstalledFragment;
import com.torteren.memory.cleanmaster.fragment.InstalledFragment.InstalledScanCallback;

import java.io.IOException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

public class InstalledSizeTask extends AsyncTask<Void, Object, Void> {

    public final Context context;
    /**
     * Must be an InstalledScanCallback whenever non-null, because every hook casts it to that
     * type.
     */
    public final SizeCallback callback;

    /**
     * Null when the method is missing; the first invoke then throws, and the pre-O loop's catch
     * stops the scan with no results.
     */
    public Method sizeInfoMethod;
    public PackageManager packageManager;
    /**
     * Shared with observer threads on the pre-O path, where it is incremented only inside
     * reportStats under this task's monitor.
     */
    public int processedCount = 0;
    /**
     * Written before any query is issued, so every progress update carries the final package count
     * as its maximum.
     */
    public int totalCount = 0;

    public interface SizeCallback {
    }

    public InstalledSizeTask(final Context context, final SizeCallback callback) {
        this.context = context;
        this.callback = callback;
        this.packageManager = context.getPackageManager();
        try {
            // Hidden API, used below Android O
            this.sizeInfoMethod = context.getPackageManager().getClass().getMethod("getPackageSizeInfo", String.class, IPackageStatsObserver.class);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPreExecute() {
        SizeCallback callback = this.callback;
        if (callback != null) {
            final InstalledScanCallback scanCallback = (InstalledScanCallback) callback;
            // Cleared so that the completion checks in onProgressUpdate and onPostExecute act for
            // this run.
            scanCallback.finished = false;
            final InstalledFragment fragment = scanCallback.fragment;
            fragment.scanning = true;
            fragment.scanDone = false;
            fragment.progressScanning.setVisibility(View.VISIBLE);
            // Emptied here on the main thread, so a new scan starts from an empty list before any
            // result is added.
            final List<ExtendedAppInfo> apps = scanCallback.fragment.adapter.apps;
            if (apps != null) {
                apps.clear();
            }
        }
    }

    /**
     * Pre-O result handler. A failed query is counted too, with no app, so the completion check in
     * onProgressUpdate fires once every package has reported.
     */
    public static void reportStats(final InstalledSizeTask owner, final PackageStats packageStats, final boolean succeeded) {
        ExtendedAppInfo appInfo = null;
        // A failed query leaves appInfo null, and so does a package that disappeared before its
        // label was read; both are still counted below.
        if (succeeded) {
            long cacheSize, codeSize;
            long dataSize;
            // Below API 23 internal sizes are used, from 23 on internal and external ones. Code
            // size is reported as the app size.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                cacheSize = packageStats.cacheSize;
                dataSize = packageStats.dataSize;
                codeSize = packageStats.codeSize;
            } else {
                cacheSize = packageStats.cacheSize + packageStats.externalCacheSize;
                dataSize = packageStats.dataSize + packageStats.externalDataSize;
                codeSize = packageStats.codeSize + packageStats.externalCodeSize;
            }
            try {
                final ApplicationInfo applicationInfo = owner.packageManager.getApplicationInfo(packageStats.packageName, PackageManager.GET_META_DATA);
                appInfo = new ExtendedAppInfo(packageStats.packageName, owner.packageManager.getApplicationLabel(applicationInfo).toString(), owner.packageManager.getApplicationIcon(packageStats.packageName), cacheSize, dataSize, codeSize);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        // Observers report on binder threads: the lock keeps each count, and its update, in order.
        synchronized (owner) {
            // For example, with 3 packages the calls publish positions 1, 2 and 3 of 3 in whatever
            // order the packages report, and the last one triggers completion.
            owner.publishProgress(appInfo, ++owner.processedCount, owner.totalCount);
        }
    }

    @Override
    public Void doInBackground(
            final Void... array) {
        // Without usage-stats access on API 23+, nothing is scanned; onPostExecute ends the scan.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || app.notification.tools.AppUtil.hasUsageStatsPermission(this.context)) {
            final ArrayList<PackageInfo> list = new ArrayList<PackageInfo>();
            for (final PackageInfo packageInfo : packageManager.getInstalledPackages(0)) {
                // Uses the same filter as the cache scan, leaving out this app and any package
                // that AppUtil counts as a system app.
                if (!this.context.getPackageName().equals(packageInfo.packageName) && !app.notification.tools.AppUtil.isSystemApp(packageInfo.applicationInfo)) {
                    list.add(packageInfo);
                }
            }
            this.totalCount = list.size();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                final StorageStatsManager storageStatsManager = (StorageStatsManager) this.context.getSystemService(Context.STORAGE_STATS_SERVICE);
                final StorageManager storageManager = (StorageManager) this.context.getSystemService(Context.STORAGE_SERVICE);
                // Without either service nothing is published, and onPostExecute then ends the
                // scan, since its O+ check always passes.
                if (storageManager == null || storageStatsManager == null) {
                    return null;
                }
                final List<StorageVolume> storageVolumes = storageManager.getStorageVolumes();
                final UserHandle myUserHandle = Process.myUserHandle();
                try {
                    // Counting restarts at zero, so the published positions run from 1 to
                    // totalCount.
                    this.processedCount = 0;
                    for (final PackageInfo packageInfo : list) {
                        if (this.isCancelled()) {
                            return null;
                        }
                        final Iterator<StorageVolume> iterator1 = storageVolumes.iterator();
                        long cacheBytes = 0L;
                        long dataBytes = 0L;
                        long appBytes = 0L;
                        // Sizes are summed across every storage volume. A volume where the package
                        // has no stats, or whose query fails, is skipped via the catch.
                        while (iterator1.hasNext()) {
                            final String uuidStr = iterator1.next().getUuid();
                            final UUID uuid;
                            // A null UUID marks primary internal storage and is mapped to the
                            // default storage id.
                            if (uuidStr == null) {
                                uuid = StorageManager.UUID_DEFAULT;
                            } else {
                                try {
                                    uuid = UUID.fromString(uuidStr);
                                } catch (IllegalArgumentException e) {
                                    // A removable card's short id is no UUID: it holds no app stats
                                    continue;
                                }
                            }
                            try {
                                final StorageStats queryStatsForPackage = storageStatsManager.queryStatsForPackage(uuid, packageInfo.packageName, myUserHandle);
                                cacheBytes += queryStatsForPackage.getCacheBytes();
                                dataBytes += queryStatsForPackage.getDataBytes();
                                appBytes += queryStatsForPackage.getAppBytes();
                            } catch (PackageManager.NameNotFoundException | IOException e3) {
                                e3.printStackTrace();
                            }
                        }
                        // Published even when every volume query failed, with all three sizes then
                        // 0, so the count still reaches the total.
                        this.publishProgress(new ExtendedAppInfo(packageInfo.packageName, packageManager.getApplicationLabel(packageInfo.applicationInfo).toString(), packageManager.getApplicationIcon(packageInfo.packageName), cacheBytes, dataBytes, appBytes), ++this.processedCount, this.totalCount);
                    }
                    return null;
                } catch (Exception e) {
                    // An exception from the label or icon lookup aborts the remaining packages; on
                    // O+ onPostExecute still ends the scan.
                    e.printStackTrace();
                }
            } else {
                try {
                    // Results arrive asynchronously through StatsObserver
                    this.processedCount = 0;
                    for (final PackageInfo packageInfo : list) {
                        if (this.isCancelled()) {
                            return null;
                        }
                        // Returns before the sizes are delivered; each observer later calls
                        // reportStats, which increments processedCount.
                        this.sizeInfoMethod.invoke(this.context.getPackageManager(), packageInfo.packageName, new StatsObserver(this));
                    }
                    // doInBackground can finish here before most results arrive, so onPostExecute
                    // leaves completion to the observers unless the count already matches.
                    return null;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }


    @Override
    public void onProgressUpdate(final Object... array) {
        // Null or empty arrays are ignored; otherwise the values are [ExtendedAppInfo or null,
        // position, total], as published.
        if (this.callback != null && array != null && array.length > 0) {
            final SizeCallback callback = this.callback;
            final ExtendedAppInfo appInfo = (ExtendedAppInfo) array[0];
            final int current = (Integer) array[1];
            final int max = (Integer) array[2];
            final InstalledScanCallback scanCallback = (InstalledScanCallback) callback;
            // Once the scan is marked finished, later updates are dropped, including any that
            // arrive after onPostExecute ended it.
            if (!scanCallback.finished) {
                if (appInfo != null) {
                    final InstalledAppsAdapter adapter = scanCallback.fragment.adapter;
                    adapter.apps.add(appInfo);
                    // The list is re-sorted by label on each insert because results arrive in no
                    // useful order, especially from the asynchronous observers.
                    Collections.sort(adapter.apps, InstalledAppsAdapter::compareByLabel);
                    adapter.notifyDataSetChanged();
                }
                // Completion is detected here rather than in onPostExecute, because the pre-O path
                // finishes doInBackground before any sizes arrive. An empty package list never
                // reaches this branch: onPostExecute ends that scan.
                if (current >= max) {
                    // For example, with 4 packages the update carrying position 4 of 4 sets
                    // finished, clears scanning, marks the scan done and hides the progress bar.
                    scanCallback.finished = true;
                    final InstalledFragment fragment = scanCallback.fragment;
                    fragment.scanning = false;
                    fragment.scanDone = true;
                    fragment.progressScanning.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void onPostExecute(final Void void1) {
        final SizeCallback callback = this.callback;
        if (callback != null) {
            final InstalledScanCallback scanCallback = (InstalledScanCallback) callback;
            // Ends a scan that reported nothing more to come: no packages, no access, an early
            // error, or an O+ loop that stopped. Pre-O observers still due end it themselves.
            synchronized (this) {
                // This holds the task monitor, the same lock reportStats takes, so processedCount
                // is never read mid-update. For example, before O with 5 packages and 2 reported,
                // 2 < 5 and the scan stays open; with 0 packages, 0 >= 0 ends it.
                if (!scanCallback.finished && (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O || this.processedCount >= this.totalCount)) {
                    scanCallback.finished = true;
                    final InstalledFragment fragment = scanCallback.fragment;
                    fragment.scanning = false;
                    fragment.progressScanning.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void onCancelled(final Void void1) {
        super.onCancelled(void1);
    }
}
