/*
 * Keeps a foreground notification showing the battery percentage and the number of stored
 * JunkGroup rows. A Timer registers batteryReceiver every 30 seconds, and onStartCommand registers
 * it as well. ACTION_BATTERY_CHANGED is a sticky broadcast, so each registration delivers the
 * current battery state at once. The receiver unregisters itself on every delivery, so each
 * registration yields one refresh. onDestroy cancels the timer and removes the receiver if it is
 * still registered.
 */
package com.torteren.memory.cleanmaster.service;

import android.app.Notification;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Build;
import android.os.IBinder;

import androidx.annotation.Nullable;

import app.clean.model.JunkGroup;
import app.data.DbQuery;
import app.notification.tools.AppUtil;

import java.util.Timer;
import java.util.TimerTask;

public class NotificationBatteryService extends Service {
    public BroadcastReceiver batteryReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                // Unregistering first makes each registration produce a single update; the next
                // timer tick registers it again.
                context.unregisterReceiver(this);
                int currentLevel = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
                int total = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
                // EXTRA_LEVEL is relative to EXTRA_SCALE, for example level 45 of scale 50 gives
                // 4500 / 50 = 90; integer division drops any fraction.
                int level = (currentLevel * 100) / total;

                long junkCount = DbQuery.count(JunkGroup.class, null, null);
                Notification notification = AppUtil.showNotification(context,
                        String.valueOf(level) + "%", String.valueOf(junkCount));
                // Calling startForeground again with the same id replaces the shown notification
                // instead of adding a new one.
                startForeground(1000, notification);
            } catch (Exception e) {
                e.toString();
            }
        }
    };
    public Timer timer;

    public static void registerBatteryReceiver(NotificationBatteryService service) {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_BATTERY_CHANGED);
        service.registerReceiver(service.batteryReceiver, filter);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_BATTERY_CHANGED);
        registerReceiver(batteryReceiver, filter);
        // START_STICKY asks the system to recreate the service if it is killed.
        return START_STICKY;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        TimerTask doAsynchronousTask = new TimerTask() {
            @Override
            public void run() {
                registerBatteryReceiver(NotificationBatteryService.this);
            }
        };
        timer = new Timer("Timer");
        // A delay of 0 runs the first registration immediately, then repeats every 30,000 ms on
        // the timer's own background thread.
        timer.schedule(doAsynchronousTask, 0, 30000);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            stopForeground(true);
        timer.cancel();
        try {
            unregisterReceiver(batteryReceiver);
        } catch (IllegalArgumentException e) {
            // not registered at that moment, for example right after a delivery unregistered it
        }
    }
}
