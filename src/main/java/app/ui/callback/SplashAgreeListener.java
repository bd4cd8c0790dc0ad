/*
 * Handles the agree button on the splash agreement dialog. It closes the dialog and stores
 * PRIVACY_SHOWN as true. On API 23 and above it then requests runtime permissions. On older
 * systems it goes straight to the splash ad or the main screen.
 */
package app.ui.callback;

import android.os.Build;
import android.view.View;

import app.permission.AgreementDialog;
import app.permission.PermissionUtil;

import app.notification.tools.PrefsUtils;

import com.torteren.memory.cleanmaster.App;
import com.torteren.memory.cleanmaster.activity.SplashActivity;

public class SplashAgreeListener implements View.OnClickListener {
    public final SplashActivity activity;
    public final AgreementDialog dialog;

    public SplashAgreeListener(SplashActivity activity, AgreementDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Allow user to go forward
        dialog.dismiss();
        PrefsUtils.putValue(App.getInstance().getApplicationContext(), "PRIVACY_SHOWN", true);

        // Runtime permission requests exist only from API 23. Below that level, the flow continues
        // directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PermissionUtil.requestPermissions(activity);
        } else {
            // ad_splash_enabled defaults to false, so with no stored value the main screen opens
            // without an ad.
            boolean adEnabled = PrefsUtils.getBoolean(App.getInstance().getApplicationContext(), "ad_splash_enabled", false);
            if (!adEnabled) {
                SplashActivity.startMain(activity);
            } else {
                this.activity.loadSplashAd(
                        activity,
                        this.activity.adContainer,
                        this.activity.skipView,
                        "YOUR_AD_APP_ID",
                        "YOUR_SPLASH_POS_ID",
                        this.activity,
                        0);
            }
        }
    }
}
