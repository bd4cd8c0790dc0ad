/*
 * Stand-in for the Tencent GDT ad SDK (com.qq.e), whose SDK is not served: a splash ad that serves
 * no ad. fetchAndShowIn reports onNoAD on the main looper, as the SDK does when it has no ad.
 */
package com.qq.e.ads.splash;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.qq.e.comm.util.AdError;

public class SplashAD {
    public final SplashADListener listener;

    /**
     * Every argument but the listener is ignored; the SDK uses the ids and fetch delay to load an
     * ad.
     */
    public SplashAD(Activity activity, View skipContainer, String appId, String posId,
                    SplashADListener listener, int fetchDelay) {
        this.listener = listener;
    }

    public void fetchAndShowIn(ViewGroup adContainer) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Always no ad, so the other callbacks are never called, unlike the SDK when it
                // serves one.
                listener.onNoAD(new AdError());
            }
        });
    }
}
