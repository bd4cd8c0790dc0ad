package app.permission;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;

import app.notification.tools.AppUtil;

import com.torteren.memory.cleanmaster.R;
import com.torteren.memory.cleanmaster.activity.SplashActivity;

/**
 * Start-up permissions of the splash, asked one at a time; SplashActivity.onRequestPermissionsResult
 * handles each answer.
 */
public class PermissionUtil {
    /**
     * Raised on each phone or storage request and never reset here, so they count every ask since
     * the process started.
     */
    public static int phoneRequestCount = 0;
    public static int storageRequestCount = 0;
    // Set when the user went to the app's settings, so the splash asks again on its return
    public static boolean recheckOnResume = false;

    /**
     * Asks for the next missing permission: phone and storage with 1024, location with 102. With
     * none missing the splash goes on to its ad path.
     */
    public static void requestPermissions(Activity activity) {
        // Checks in a fixed order (phone, storage, location) and asks only for the first one
        // missing, so only one system dialog is ever open.
        if (!AppUtil.hasPermissions(activity, new String[]{Manifest.permission.READ_PHONE_STATE})) {
            phoneRequestCount++;
            // Same code 1024 as the storage request below.
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.READ_PHONE_STATE}, 1024);
        } else if (!AppUtil.hasPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE})) {
            // Only WRITE is checked, but READ is asked for in the same request.
            storageRequestCount++;
            // WRITE first: the result handler reads the first name
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 1024);
        } else if (!AppUtil.hasPermissions(activity, new String[]{Manifest.permission.ACCESS_FINE_LOCATION})) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 102);
        } else {
            goOn(activity);
        }
    }

    /**
     * True only for a nonempty array with every entry granted: {0, 0} passes, while {0, -1} and {}
     * fail.
     */
    public static boolean allGranted(int[] grantResults) {
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        // An interrupted request hands back no results, which is no grant
        return grantResults.length > 0;
    }

    /**
     * Explains a denied permission. Settings opens the app's details page and rechecks on return;
     * cancel goes on without it.
     */
    public static void showPermissionDialog(final Activity activity, String permission, String description) {
        new AlertDialog.Builder(activity)
                .setMessage(description)
                .setCancelable(false)
                .setPositiveButton(R.string.permission_dialog_settings, (dialog, which) -> {
                    recheckOnResume = true;
                    // Opens this package's details page, where the user can grant what the system
                    // dialog no longer asks for.
                    activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                            Uri.fromParts("package", activity.getPackageName(), null)));
                })
                .setNegativeButton(R.string.permission_dialog_cancel, (dialog, which) -> goOn(activity))
                .show();
    }

    public static void goOn(Activity activity) {
        // Any other activity has nothing further to do here.
        if (activity instanceof SplashActivity) {
            ((SplashActivity) activity).fetchSplashAd();
        }
    }
}
