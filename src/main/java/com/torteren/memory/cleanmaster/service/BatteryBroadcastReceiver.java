/*
 * Stores the time of the first delivery only; once the stored value is nonzero it is never
 * overwritten here, so it marks the earliest delivery rather than the latest.
 */
package com.torteren.memory.cleanmaster.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.notification.tools.PrefsUtils;

public class BatteryBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        long lastBatteryLowTime = PrefsUtils.getLong(context, "shared.pref.battery.low.time", 0);

        if (lastBatteryLowTime == 0) {
            PrefsUtils.putValue(context, "shared.pref.battery.low.time", System.currentTimeMillis());
        }
    }
}
