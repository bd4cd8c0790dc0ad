package com.torteren.memory.cleanmaster;

import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.app.usage.*;
import android.content.pm.*;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.os.Process;
import android.os.storage.StorageManager;
import android.view.View;
import android.widget.*;

import app.clean.task.CacheSizeTask;
import app.notification.tools.*;
import app.ui.binding.ClickDebouncer;

import butterknife.internal.DebouncingOnClickListener;

import com.torteren.memory.cleanmaster.fragment.HomeFragment;

import java.util.List;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.*;
import org.robolectric.util.ReflectionHelpers;

/** Device setup shared by the junk and tools tests. */
final class ToolsDevice {

    /** Static state that outlives a test in the sandbox. */
    static void resetStatics() {
        PrefsUtils.prefs = null;
        CacheSizeTask.scanRunning = false;
        HomeFragment.instance = null;
    }

    /** A click that no earlier click's throttle or debouncer swallows. */
    static void click(View view) {
        // Zeroing the last click time makes the gap to now large, so the throttle lets this click
        // through.
        ClickThrottle.lastClickTime = 0;
        ClickDebouncer.enabled = true;
        // ButterKnife's listener disables itself after a click until a posted re-enable runs; the
        // field is not public, so it is set by reflection.
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        view.performClick();
    }

    static void install(String pkg, long cacheBytes) {
        install(pkg, cacheBytes, 0);
    }

    /** An app with a label, an icon, the given ApplicationInfo flags and cache bytes on the primary volume. */
    static void install(String pkg, long cacheBytes, int flags) {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.flags = flags;
        info.applicationInfo.nonLocalizedLabel = "Label " + pkg;
        shadowOf(app.getPackageManager()).installPackage(info);
        shadowOf(app.getPackageManager()).setApplicationIcon(pkg, new ColorDrawable(0xff00ff00));
        StorageManager storage = app.getSystemService(StorageManager.class);
        // The volume is added only once, so later installs do not register it again.
        if (storage.getStorageVolumes().isEmpty()) {
            // A null fs UUID makes this the default volume, whose stats are registered under
            // UUID_DEFAULT below.
            shadowOf(storage).addStorageVolume(new StorageVolumeBuilder("primary",
                    Environment.getExternalStorageDirectory(), "internal", Process.myUserHandle(), "mounted")
                    .setFsUuid(null).build());
        }
        StorageStats stats = new StorageStats();
        stats.cacheBytes = cacheBytes;
        // Stats are keyed by volume, package and the current user; a query for another user or
        // volume finds none.
        shadowOf(app.getSystemService(StorageStatsManager.class))
                .addStorageStats(StorageManager.UUID_DEFAULT, pkg, Process.myUserHandle(), stats);
    }

    static void usageAccess(boolean allowed) {
        Application app = RuntimeEnvironment.getApplication();
        // MODE_IGNORED rather than MODE_DEFAULT makes the denial explicit.
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS,
                Process.myUid(), app.getPackageName(), allowed ? AppOpsManager.MODE_ALLOWED : AppOpsManager.MODE_IGNORED);
    }

    static boolean isUsageDialog(Dialog dialog) {
        // The usage-access dialog is told apart by its image pager, not by its class.
        return dialog.isShowing() && dialog.findViewById(R.id.image_pager) != null;
    }

    static String text(TextView view) {
        return view.getText().toString();
    }

    /** The text of the last toast the app's ToastUtil showed (a custom view). */
    static String toastText() {
        List<Toast> shown = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
        // Newest first, so the latest ToastUtil toast wins; toasts without the toast_text view are
        // skipped, and null means none was shown.
        for (int i = shown.size() - 1; i >= 0; i--) {
            View view = shown.get(i).getView();
            if (view != null && view.findViewById(R.id.toast_text) != null) {
                return text(view.findViewById(R.id.toast_text));
            }
        }
        return null;
    }

    /** AsyncTasks run on real threads: wait a little, then run what they posted. */
    static void settle() throws InterruptedException {
        // 15 rounds of 50 ms give background threads about 750 ms; results posted later are not
        // run.
        for (int i = 0; i < 15; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
    }

    /** Runs the 1000 ms delayed steps of the done listeners. */
    static void later() {
        // 1100 ms passes the 1000 ms delay with a 100 ms margin.
        ShadowLooper.idleMainLooper(1100, java.util.concurrent.TimeUnit.MILLISECONDS);
    }

    private ToolsDevice() {
    }
}
