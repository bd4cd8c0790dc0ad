/*
 * Loads the installed apps that are neither this package nor system apps on a background thread
 * and hands them to a BlacklistListener one at a time. The listener hears onBegin before the scan,
 * then onItemScanned for each app on the main thread, then onFinish when the list is done.
 */
package app.clean.task;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;

import app.clean.model.AppInfo;
import app.notification.tools.AppUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the user apps other than this one, one AppInfo at a time, for the notification white list,
 * phone boost and CPU cooler screens.
 */
public class NotificationBlacklistLoader extends AsyncTask<Void, Object, Void> {
    public final Context context;
    public final BlacklistListener listener;

    public interface BlacklistListener {
        void onBegin();

        /**
         * The index runs from 1 to total, so index == total marks the last item; with three apps
         * the calls carry 1/3, 2/3 and 3/3.
         */
        void onItemScanned(AppInfo appInfo, int index, int total);

        void onFinish();
    }

    public NotificationBlacklistLoader(Context context, BlacklistListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onPreExecute() {
        listener.onBegin();
    }

    /**
     * The user apps other than this one; BoostTask kills the same list.
     */
    public static List<ApplicationInfo> listUserApps(Context context) {
        List<ApplicationInfo> apps = new ArrayList<>();
        // Flags 0 asks for no extra metadata. If only system apps and this one are installed, the
        // list is empty and the listener sees onBegin and onFinish with no items.
        for (ApplicationInfo info : context.getPackageManager().getInstalledApplications(0)) {
            if (!context.getPackageName().equals(info.packageName) && !AppUtil.isSystemApp(info)) {
                apps.add(info);
            }
        }
        return apps;
    }

    @Override
    public Void doInBackground(Void... voids) {
        PackageManager packageManager = context.getPackageManager();
        List<ApplicationInfo> apps = listUserApps(context);
        for (int i = 0; i < apps.size(); i++) {
            // A cancelled task stops here. AsyncTask then calls onCancelled instead of
            // onPostExecute, so the listener never hears onFinish.
            if (isCancelled()) {
                return null;
            }
            ApplicationInfo info = apps.get(i);
            publishProgress(new AppInfo(info.packageName, packageManager.getApplicationLabel(info).toString(), packageManager.getApplicationIcon(info), 0), i + 1, apps.size());
        }
        return null;
    }

    @Override
    public void onProgressUpdate(Object... values) {
        // The casts depend on the order publishProgress packs the values: the AppInfo first, then
        // the index and the total as boxed Integers.
        listener.onItemScanned((AppInfo) values[0], (Integer) values[1], (Integer) values[2]);
    }

    @Override
    public void onPostExecute(Void unused) {
        listener.onFinish();
    }
}
