/*
 * Turns a CacheSizeTask scan into HomeFragment state. Start clears permissionChecked and sets
 * scanRunning. Each progress call stores a clamped percentage and the junk size on the fragment,
 * then posts message 1004 to its uiHandler. Finish posts 1003 and flips both flags back. The
 * fragment's fields are written before each message is sent, so the handler sees the new values
 * when it runs.
 */
package app.clean.callback;

import android.content.Context;

import app.clean.model.AppInfo;
import app.clean.task.CacheSizeTask;

import com.torteren.memory.cleanmaster.fragment.HomeFragment;

import java.util.List;

public class HomeScanCallback
        implements CacheSizeTask.ScanListener
{
    public final HomeFragment fragment;
    
    public HomeScanCallback(final HomeFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onScanStarted(final Context context) {
        this.fragment.permissionChecked = false;
        this.fragment.scanRunning = true;
    }
    
    @Override
    public void onScanProgress(final Context context, final AppInfo appInfo, final int current, final int count, final long junkSize) {
        {
            final HomeFragment fragment = this.fragment;
            // Integer percentage, e.g. current 3 of count 8 gives 300 / 8 = 37. A count of 0
            // throws ArithmeticException here, before the clamp runs.
            final int scanProgress = current * 100 / count;
            fragment.scanProgress = scanProgress;
            if (scanProgress < 0) {
                this.fragment.scanProgress = 0;
            }
            // The clamp keeps the value in 0..100, e.g. current 9 of count 8 would give 112 and is
            // cut to 100.
            if (this.fragment.scanProgress > 100) {
                this.fragment.scanProgress = 100;
            }
        }
        this.fragment.junkSize = junkSize;
        this.fragment.uiHandler.sendEmptyMessage(1004);
    }
    
    @Override
    public void onScanFinished(final Context context, final List<AppInfo> list) {
        this.fragment.uiHandler.sendEmptyMessage(1003);
        this.fragment.permissionChecked = true;
        this.fragment.scanRunning = false;
    }
}
