/*
 * Stand-in for the Tencent GDT ad SDK (com.qq.e), whose SDK is not served: initWith only records
 * the app id.
 */
package com.qq.e.comm.managers;

import android.content.Context;

public class GDTADManager {
    public static final GDTADManager instance = new GDTADManager();

    public String appId;

    public static GDTADManager getInstance() {
        return instance;
    }

    /**
     * Only records the id, with no SDK setup and no use of the context.
     */
    public void initWith(Context context, String appId) {
        this.appId = appId;
    }
}
