/*
 * Lists recently used, still-installed apps other than this one for the battery saver screen,
 * oldest use first. The callback is cast to BatterySaverCallback, whose activity and flags carry
 * the scan state. onPreExecute disables the save button and clears the grid, and doInBackground
 * queries daily usage stats and publishes one AppInfo at a time. onProgressUpdate appends each one
 * and updates a counter, and onPostExecute re-enables the button and marks the callback finished.
 */
package app.clean.task;

import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.view.View;

import app.clean.model.AppInfo;
import app.ui.callback.BatterySaverCallback;

import com.torteren.memory.cleanmaster.R;
import com.torteren.memory.cleanmaster.activity.BatterySaverActivity;
import com.torteren.memory.cleanmaster.adapter.AppGridAdapter;

import java.util.List;
import java.util.TreeMap;

public class UsageScanTask extends AsyncTask<Void, AppInfo, Void> {
    public final Context context;
    /**
     * Must be a BatterySaverCallback whenever non-null, because every hook casts it to that type.
     */
    public final UsageCallback callback;

    public UsageScanTask(Context context, UsageCallback usageCallback) {
        this.context = context;
        this.callback = usageCallback;
    }

    @Override
    public void onPreExecute() {
        UsageCallback usageCallback = this.callback;
        if (usageCallback != null) {
            BatterySaverCallback saverCallback = (BatterySaverCallback) usageCallback;
            BatterySaverActivity activity = saverCallback.activity;
            // Cleared while scanning and set again in onPostExecute, so the activity can tell a
            // running scan from a finished one.
            activity.isOptimizing = false;
            activity.isScanRunning = true;
            activity.btnSaveNow.setEnabled(false);
            saverCallback.activity.btnSaveNow.setText(R.string.scanning);
            // Cleared on the main thread, so a new scan does not keep apps from an earlier run.
            List<AppInfo> apps = saverCallback.activity.appAdapter.apps;
            if (apps != null) {
                apps.clear();
            }
        }
    }

    @Override
    public Void doInBackground(Void... voids) {
        // Runs only above API 21; on older versions nothing is published, and onPostExecute still
        // restores the button.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            try {
                final PackageManager packageManager = this.context.getPackageManager();
                UsageStatsManager usageStatsManager = (UsageStatsManager) this.context.getSystemService(Context.USAGE_STATS_SERVICE);
                long timeInMillis = System.currentTimeMillis();
                List<UsageStats> queryUsageStats = null;
                if (usageStatsManager != null) {
                    // The window is the last 100,000,000 ms, about 27.8 hours, queried as daily
                    // buckets.
                    queryUsageStats = usageStatsManager.queryUsageStats(UsageStatsManager.INTERVAL_DAILY, timeInMillis - 100000000, timeInMillis);
                }
                // Without usage-access permission the query returns an empty list, so nothing is
                // published.
                if (queryUsageStats != null && queryUsageStats.size() > 0) {
                    // Ordered by last use time, then package name, so packages last used in the
                    // same millisecond are all kept
                    TreeMap<UsageStats, UsageStats> treeMap = new TreeMap<>((a, b) -> a.getLastTimeUsed() != b.getLastTimeUsed()
                            ? Long.compare(a.getLastTimeUsed(), b.getLastTimeUsed()) : a.getPackageName().compareTo(b.getPackageName()));
                    for (UsageStats usageStats : queryUsageStats) {
                        if (isCancelled()) {
                            return null;
                        }
                        // Iteration then runs from oldest to newest use.
                        treeMap.put(usageStats, usageStats);
                    }
                    if (!treeMap.isEmpty()) {
                        for (UsageStats usageStats2 : treeMap.values()) {
                            if (isCancelled()) {
                                return null;
                            }
                            // A package that is no longer installed is skipped.
                            ApplicationInfo applicationInfo;
                            try {
                                applicationInfo = packageManager.getApplicationInfo(usageStats2.getPackageName(), 0);
                            } catch (PackageManager.NameNotFoundException e) {
                                continue;
                            }
                            // This app itself is left out of the list.
                            if (!this.context.getPackageName().equals(applicationInfo.packageName)) {
                                // The size argument is 0, because this scan measures no sizes.
                                publishProgress(new AppInfo(applicationInfo.packageName, packageManager.getApplicationLabel(applicationInfo).toString(), packageManager.getApplicationIcon(applicationInfo), 0));
                            }
                        }
                    }
                }
            } catch (Exception e2) {
                // Any failure ends the walk, and apps already published stay listed.
                e2.printStackTrace();
            }
        }
        return null;
    }

    @Override
    public void onProgressUpdate(AppInfo... appInfoArr) {
        UsageCallback usageCallback = this.callback;
        if (usageCallback != null) {
            AppInfo appInfo = appInfoArr[0];
            BatterySaverCallback saverCallback = (BatterySaverCallback) usageCallback;
            // Updates that arrive after finished is set are ignored.
            if (!saverCallback.finished && appInfo != null) {
                AppGridAdapter adapter = saverCallback.activity.appAdapter;
                adapter.apps.add(appInfo);
                adapter.notifyDataSetChanged();
                saverCallback.activity.textViewAppCounter.setVisibility(View.VISIBLE);
                BatterySaverActivity activity = saverCallback.activity;
                // Post-increment shows the count before adding, so the first app displays as the
                // callback's starting step.
                activity.textViewAppCounter.setText(activity.getString(R.string.battery_app_count, String.valueOf(saverCallback.step++)));
            }
        }
    }

    @Override
    public void onPostExecute(Void unused) {
        UsageCallback usageCallback = this.callback;
        if (usageCallback != null) {
            BatterySaverCallback saverCallback = (BatterySaverCallback) usageCallback;
            BatterySaverActivity activity = saverCallback.activity;
            // Set even when the scan was empty or failed, so the save button is re-enabled after
            // every completed run.
            activity.isOptimizing = true;
            activity.isScanRunning = false;
            saverCallback.finished = true;
            activity.btnSaveNow.setEnabled(true);
            saverCallback.activity.btnSaveNow.setText(R.string.battery_saver_btn_save);
        }
    }

    @Override
    public void onCancelled(Void unused) {
        super.onCancelled(unused);
    }

    public interface UsageCallback {
    }
}
