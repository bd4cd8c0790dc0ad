package app.clean.task;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.AsyncTask;

import app.notification.tools.AppUtil;

import java.util.List;

/**
 * Kills the background processes of every user app other than this one and reports the used
 * memory before and after, as two Longs, to the ScanCallback's controller.
 */
public class BoostTask extends AsyncTask<Void, Integer, Object[]> {
    public final Context context;
    public final ScanCallback callback;

    public BoostTask(Context context, ScanCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void onPreExecute() {
        // Runs on the main thread before any process is killed, so the start is reported before
        // any progress.
        callback.controller.callback.onStart();
    }

    @Override
    public Object[] doInBackground(Void... voids) {
        long[] before = AppUtil.getMemoryInfo(context);
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ApplicationInfo> apps = NotificationBlacklistLoader.listUserApps(context);
        // A cancel stops the kills early. AsyncTask then calls onCancelled instead of
        // onPostExecute, so no result is reported.
        for (int i = 0; i < apps.size(); i++) {
            if (isCancelled()) {
                break;
            }
            activityManager.killBackgroundProcesses(apps.get(i).packageName);
            // Percent of apps done, from 1 to 100. With 10 apps the third reports 30. The loop
            // never runs for an empty list, so it never divides by zero.
            publishProgress((i + 1) * 100 / apps.size());
        }
        long[] after = AppUtil.getMemoryInfo(context);
        // getMemoryInfo gives {total, available}; used is their difference.
        return new Object[]{before[0] - before[1], after[0] - after[1]};
    }

    @Override
    public void onProgressUpdate(Integer... percent) {
        if (callback.progress != null) {
            callback.progress.setText(percent[0] + "%");
        }
    }

    @Override
    public void onPostExecute(Object[] usedMemory) {
        // usedMemory holds the used memory before and after the kills, as two Longs.
        callback.controller.callback.onOperationDone(callback.dialog, usedMemory);
    }
}
