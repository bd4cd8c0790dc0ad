/*
 * Decides on each broadcast whether to start a background cache-size scan. The first delivery only
 * records the current time. Later deliveries start a CacheSizeTask when at least three hours have
 * passed since the stored time and no scan is flagged as running.
 */
package com.torteren.memory.cleanmaster.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.notify.JunkCacheNotifier;
import app.clean.task.CacheSizeTask;
import app.notification.tools.PrefsUtils;

public class CheckJunkCacheReceiver extends BroadcastReceiver {

    /**
     * These fields hold values from the latest delivery; they are public, and the receiver itself
     * is handed to JunkCacheNotifier.
     */
    public long currentTime;
    public long junkCacheSize;
    public Context appContext;

    @Override
    public void onReceive(Context context, Intent intent) {

        appContext = context.getApplicationContext();
        currentTime = System.currentTimeMillis();
        long lastScanTime = PrefsUtils.getLong(appContext, "shared.pref.last.time.scan.cache", 0);

        long timeSinceLastScan = currentTime - lastScanTime;

        // A zero stored time means nothing was recorded; the scan condition below also fails in
        // that case, because lastScanTime is still 0, so the first delivery never starts a scan.
        if (lastScanTime == 0) {
            PrefsUtils.putValue(appContext, "shared.pref.last.time.scan.cache", currentTime);
        }

        try {
            // 3 * 60 * 60 * 1000 = 10,800,000 ms. The scanRunning check keeps a second scan from
            // starting while one is marked as running.
            if (lastScanTime > 0 && timeSinceLastScan >= 3 * 60 * 60 * 1000 && !CacheSizeTask.scanRunning) {
                JunkCacheNotifier notifier = new JunkCacheNotifier(this);
                CacheSizeTask cacheSizeTask = new CacheSizeTask(appContext, notifier);
                cacheSizeTask.execute();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
