/*
 * Stand-in for the Tencent GDT ad SDK (com.qq.e), whose SDK is not served: its logger, writing to
 * the Android log.
 */
package com.qq.e.comm.util;

import android.util.Log;

public class GDTLogger {
    public static void e(String message) {
        Log.e("gdt_ad_mob", message);
    }
}
