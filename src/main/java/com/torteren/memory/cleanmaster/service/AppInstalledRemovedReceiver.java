/*
 * Passes the package name of each uninstalled app to a shared LiveData on the App singleton, so
 * observers elsewhere learn which app was removed.
 */
package com.torteren.memory.cleanmaster.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.torteren.memory.cleanmaster.App;

public class AppInstalledRemovedReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (TextUtils.equals("android.intent.action.PACKAGE_REMOVED", intent.getAction())) {
            if (intent.getData() != null) {
                // For a data URI of the form "package:name", the scheme-specific part is the bare
                // package name.
                String data = intent.getData().getSchemeSpecificPart();
                System.out.println("卸载了:" + data + "包名的程序");
                App.getInstance().removedPackageLiveData.setValue(data);
            }
        }
    }
}
