package app.clean.task;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import app.clean.model.AppInfo;

import com.torteren.memory.cleanmaster.activity.JunkActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Runs an operation for a screen and reports its start and its result to a DialogCallback. The
 * animation dialogs of the boost, cooler, battery and notification screens are sized here too.
 */
public class DialogController {
    /**
     * Screen size read once at start-up; the animation dialog views fill it.
     */
    public static int screenWidth;
    public static int screenHeight;

    public final DialogCallback callback;

    public interface DialogCallback {
        void onStart();

        void onOperationDone(AlertDialog dialog, Object[] result);
    }

    public DialogController(DialogCallback callback) {
        this.callback = callback;
    }

    /**
     * Must run before setupView, or both sizes are still 0.
     */
    public static void init(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
    }

    /**
     * Fits the dialog view to the screen.
     */
    public static void setupView(Activity activity, View view) {
        view.setMinimumWidth(screenWidth);
        view.setMinimumHeight(screenHeight);
    }

    /**
     * JunkActivity's clean: deletes the external cache folder of each app the scan listed and this
     * app's own cache folders off the main thread, then reports the bytes deleted as a Long.
     */
    public void start(final Activity activity) {
        callback.onStart();
        // Copied on the main thread, since the adapter's list may change while the files go.
        final List<AppInfo> apps = new ArrayList<>(((JunkActivity) activity).adapter.items);
        // The deleting runs off the main thread. The result comes back through runOnUiThread, so
        // onOperationDone runs on the main thread with a null dialog.
        new Thread(() -> {
            long deleted = 0;
            for (AppInfo app : apps) {
                // Only each listed app's cache folder under Android/data is emptied. A folder that
                // cannot be listed counts 0.
                deleted += deleteFiles(new File(Environment.getExternalStorageDirectory(), "Android/data/" + app.packageName + "/cache"));
            }
            // getExternalCacheDir can return null when storage is unavailable, and deleteFiles
            // counts null as 0.
            deleted += deleteFiles(activity.getCacheDir()) + deleteFiles(activity.getExternalCacheDir());
            final long total = deleted;
            activity.runOnUiThread(() -> callback.onOperationDone(null, new Object[]{total}));
        }).start();
    }

    /**
     * Deletes the files under dir, keeping the folders, and returns the bytes of the files deleted.
     */
    public static long deleteFiles(File dir) {
        long deleted = 0;
        // A null dir, an unreadable folder or a plain file all give null here and count 0.
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return 0;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                deleted += deleteFiles(file);
            } else {
                // The length is read before the delete, since a deleted file reports 0. A failed
                // delete adds nothing.
                long length = file.length();
                if (file.delete()) {
                    deleted += length;
                }
            }
        }
        return deleted;
    }
}
