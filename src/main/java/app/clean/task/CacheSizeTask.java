/*
 * Scans every installed non-system package except this app for cache bytes in the background, and
 * reports progress and the final list to a listener. From Android O it queries storage stats
 * synchronously for each package and volume. Below O it invokes a hidden package-manager method,
 * and the results come back through CacheSizeObserver on other threads. Both paths update state
 * under a lock on the entries list, which guards the running total, the processed count and the
 * optional collected entries. onPreExecute, onProgressUpdate and onPostExecute forward to the
 * listener when one is set.
 */
package app.clean.task;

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

import app.clean.model.AppInfo;
import android.content.pm.IPackageStatsObserver;

import java.io.IOException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

public class CacheSizeTask extends AsyncTask<Void, Object, List<AppInfo>> {

    public final Context context;
    public final ScanListener listener;
    /**
     * Stays null when the method is absent; the pre-O path then throws on invoke, and that loop's
     * catch ends it.
     */
    public Method sizeInfoMethod;

    /**
     * Incremented under the entries lock for each reported package, whichever path produced it,
     * and sent as the progress position.
     */
    public int processedCount = 0;
    public int totalCount = 0;
    /**
     * Sum of cache bytes over all packages reported so far; reset at the start of each scan.
     */
    public long totalCacheSize = 0L;
    /**
     * When false, packages are still counted and summed, but no AppInfo is built and progress
     * carries a null entry.
     */
    public boolean collectEntries = false;
    /**
     * Also the lock object for the counters above, shared with the observer callbacks.
     */
    public final List<AppInfo> entries = new ArrayList<>();
    public static boolean scanRunning;

    public interface ScanListener {
        void onScanStarted(final Context context);

        void onScanProgress(
                Context context,
                final AppInfo entry,
                final int current,
                final int totalCount,
                final long totalCacheSize
        );

        void onScanFinished(Context context, final List<AppInfo> result);
    }

    public CacheSizeTask(final Context context, final ScanListener listener) {
        this.context = context;
        this.listener = listener;
        try {
            // Hidden API, used below Android O
            this.sizeInfoMethod = context.getPackageManager().getClass().getMethod("getPackageSizeInfo", String.class, IPackageStatsObserver.class);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPreExecute() {
        if (this.listener != null) {
            this.listener.onScanStarted(this.context);
        }
    }

    /**
     * Returns null when AppUtil reports no usage-stats access on API 23+, and onPostExecute passes
     * that null to the listener. Otherwise it returns the entries list, which on the pre-O path
     * can still grow after return as observer results arrive.
     */
    public List<AppInfo> scanPackages() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !app.notification.tools.AppUtil.hasUsageStatsPermission(this.context)) {
            return null;
        }
        this.totalCacheSize = 0L;
        PackageManager packageManager = this.context.getPackageManager();
        List<PackageInfo> packages = new ArrayList<>();
        Iterator<PackageInfo> it = packageManager.getInstalledPackages(0).iterator();
        while (it.hasNext()) {
            PackageInfo next = it.next();
            // Skips this app itself and any package that AppUtil treats as a system app.
            if (!this.context.getPackageName().equals(next.packageName) && !app.notification.tools.AppUtil.isSystemApp(next.applicationInfo)) {
                packages.add(next);
            }
        }
        // Set before any query is issued, so every progress update carries the final package
        // count.
        this.totalCount = packages.size();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            StorageStatsManager storageStatsManager = (StorageStatsManager) this.context.getSystemService(Context.STORAGE_STATS_SERVICE);
            StorageManager storageManager = (StorageManager) this.context.getSystemService(Context.STORAGE_SERVICE);
            // Without either service the scan returns the still-empty list and publishes no
            // progress.
            if (storageManager == null || storageStatsManager == null) {
                return entries;
            }
            List<StorageVolume> storageVolumes = storageManager.getStorageVolumes();
            UUID uuid;
            UserHandle myUserHandle = Process.myUserHandle();
            try {
                long cacheSize = 0L;
                for (PackageInfo packageInfo : packages) {
                    if (isCancelled()) {
                        return entries;
                    }
                    // Cache bytes are summed across all volumes; for example, 4096 on the default
                    // volume plus 1024 on another gives 5120 for the package.
                    Iterator<StorageVolume> it2 = storageVolumes.iterator();
                    cacheSize = 0L;
                    while (it2.hasNext()) {
                        String uuidStr = it2.next().getUuid();
                        // A null volume UUID marks primary internal storage and is mapped to the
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
                            cacheSize += storageStatsManager.queryStatsForPackage(uuid, packageInfo.packageName, myUserHandle).getCacheBytes();
                        } catch (PackageManager.NameNotFoundException | IOException e2) {
                            e2.printStackTrace();
                        }
                    }
                    // Uses the same lock as the observer path, so the total, the entry list and
                    // the count change as one step.
                    synchronized (entries) {
                        totalCacheSize += cacheSize;
                        AppInfo appInfo = null;
                        if (this.collectEntries) {
                            appInfo = new AppInfo(packageInfo.packageName, packageManager.getApplicationLabel(packageInfo.applicationInfo).toString(), packageManager.getApplicationIcon(packageInfo.packageName), cacheSize);
                            entries.add(appInfo);
                        }
                        // The values become [entry or null, position, total]; for example, the
                        // third of five packages publishes (entry, 3, 5).
                        publishProgress(appInfo, ++processedCount, totalCount);
                    }
                }
            } catch (Exception e) {
                // Any other failure ends the loop early and keeps what was already gathered.
                e.printStackTrace();
            }
        } else {
            try {
                // Results arrive asynchronously through CacheSizeObserver
                for (PackageInfo packageInfo : packages) {
                    if (isCancelled()) {
                        return entries;
                    }
                    // Each call registers a fresh observer and returns before the stats are
                    // delivered, so this loop only issues queries.
                    this.sizeInfoMethod.invoke(this.context.getPackageManager(), packageInfo.packageName, new CacheSizeObserver(this));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return entries;
    }

    @Override
    public void onProgressUpdate(Object... values) {
        if (this.listener != null) {
            // The total is read when the update runs on the main thread, so it may already include
            // packages reported after this one.
            this.listener.onScanProgress(this.context, (AppInfo) values[0], (Integer) values[1], (Integer) values[2], this.totalCacheSize);
        }
    }


    @Override
    public void onPostExecute(List<AppInfo> list) {
        if (this.listener != null) {
            this.listener.onScanFinished(this.context, list);
        }
    }

    @Override
    public void onCancelled(final List<AppInfo> list) {
        super.onCancelled(list);
    }

    /**
     * Called from the observer for one package and returns its cache bytes. It returns 0 when the
     * query failed (succeeded false), and then also publishes no progress.
     */
    public final long accumulateCacheSize(final PackageStats packageStats, final boolean succeeded) {
        if (!succeeded) {
            return 0L;
        }
        long cacheSize;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // Below API 23 internal cacheSize is used; from 23 on externalCacheSize is added to it.
            cacheSize = packageStats.cacheSize;
        } else {
            cacheSize = packageStats.cacheSize + packageStats.externalCacheSize;
        }
        try {
            PackageManager packageManager = this.context.getPackageManager();
            // If the package is gone, NameNotFoundException skips the progress update, but the
            // size is still returned and added to the total.
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(packageStats.packageName, PackageManager.GET_META_DATA);
            synchronized (entries) {
                AppInfo appInfo = null;
                if (this.collectEntries) {
                    appInfo=new AppInfo(packageStats.packageName, packageManager.getApplicationLabel(applicationInfo).toString(), packageManager.getApplicationIcon(packageStats.packageName), cacheSize);
                    entries.add(appInfo);
                }
                // Runs on the observer's thread; AsyncTask delivers the update to onProgressUpdate
                // on the main thread.
                this.publishProgress(appInfo, ++processedCount, totalCount);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return cacheSize;
    }

    /**
     * The flag is read per package at report time, so it should be set before execute for a
     * complete list. A null argument throws on unboxing.
     */
    public void setCollectEntries(final Boolean collectEntries) {
        this.collectEntries = collectEntries;
    }

    @Override
    public List<AppInfo> doInBackground(Void... voids) {
        return scanPackages();
    }

}
