/*
 * Entry screen that decides what runs before Main2Activity. When the PRIVACY_SHOWN preference is
 * false, it only shows the agreement dialog. Otherwise, on API 23 and above it hands off to
 * PermissionUtil, whose results come back through onRequestPermissionsResult. Below API 23 it
 * either opens Main2Activity at once or loads a splash ad, depending on the ad_splash_enabled
 * preference. Ad callbacks update the skip view and lead to goToMain, which forwards a copy of the
 * launching intent and finishes this activity.
 */
package com.torteren.memory.cleanmaster.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.notification.tools.PrefsUtils;
import app.ui.callback.PrivacyPolicySpan;
import app.ui.callback.CancelClickListener;
import app.ui.callback.SplashAgreeListener;
import app.ui.callback.BackKeyListener;
import app.ui.callback.UserAgreementSpan;
import app.ui.callback.PrivacyLinkSpan;
import app.ui.callback.UserAgreementLinkSpan;
import app.permission.AgreementDialog;
import app.permission.PermissionUtil;

import com.torteren.memory.cleanmaster.App;
import com.torteren.memory.cleanmaster.R;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;

public class SplashActivity extends Activity implements SplashADListener {
    /**
     * Set true by each onResume and reset by onPause. When the ad is dismissed while the screen is
     * in the foreground, the flag is already true and goToMain runs at once. When it is dismissed
     * while paused, onADDismissed sets it so the next onResume moves on.
     */
    public boolean adDismissed = false;
    public ViewGroup adContainer;
    public Intent intent;
    public SplashAD splashAd;
    public TextView skipView;
    /**
     * Minimum time in milliseconds the splash stays up when no ad is available; see onNoAD.
     */
    public int timeoutMs = 2000;
    /**
     * Set by loadSplashAd to the moment the ad request starts.
     */
    public long startTime = 0;
    /**
     * Main-thread handler for the delayed move to the main screen; its pending callbacks are
     * dropped in onDestroy.
     */
    public Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        adContainer = findViewById(R.id.splash_container);
        this.skipView = findViewById(R.id.skip_view);
        // A copy of the launching intent, so goToMain can retarget it to Main2Activity while
        // keeping its action and extras.
        intent = (Intent) getIntent().clone();
        // The preference defaults to false, so a missing value also shows the dialog. This path
        // returns below without asking for permissions or loading an ad.
        if (!PrefsUtils.getBoolean(App.getInstance().getApplicationContext(), "PRIVACY_SHOWN", false)) {
            SpannableStringBuilder builder = new SpannableStringBuilder();
            UserAgreementSpan agreementSpan = new UserAgreementSpan(this);
            PrivacyLinkSpan privacy = new PrivacyLinkSpan(this);
            UserAgreementLinkSpan userAgreement = new UserAgreementLinkSpan(this);
            PrivacyPolicySpan privacyPolicy = new PrivacyPolicySpan(this);
            builder.append("手机垃圾清理大师非常重视您的个人信息安全和隐私保护。我们在");
            builder.append("《用户协议》");
            builder.append("和");
            builder.append("《隐私政策》");
            builder.append("中描述了我们如何搜集使用用户的信息。如果您继续使用我们的服务，表明您理解并接受我们");
            builder.append("《用户协议》");
            builder.append("和");
            builder.append("《隐私政策》");
            builder.append("的全部内容。");
            // Each bracketed title is 6 chars long, so each span covers [begin, begin + 6). Each
            // search starts at the previous end, so the two repeated titles get different spans.
            int begin = builder.toString().indexOf("《用户协议》");
            int end = begin + 6;
            builder.setSpan(agreementSpan, begin, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            int begin2 = builder.toString().indexOf("《隐私政策》", end);
            int end2 = begin2 + 6;
            builder.setSpan(privacy, begin2, end2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            int begin3 = builder.toString().indexOf("《用户协议》", end2);
            int end3 = begin3 + 6;
            builder.setSpan(userAgreement, begin3, end3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            int begin4 = builder.toString().indexOf("《隐私政策》", end3);
            builder.setSpan(privacyPolicy, begin4, begin4 + 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            AgreementDialog dialog = new AgreementDialog(this);
            dialog.setTitle(getString(R.string.dialog_title_license));
            dialog.textViewMessage.setText(builder);
            // LinkMovementMethod lets taps on the four spans reach their click handlers.
            dialog.textViewMessage.setMovementMethod(LinkMovementMethod.getInstance());
            dialog.setViewVisible(R.id.btn_close, false);
            dialog.buttonBar.getButtonCancel().setText(getString(R.string.dialog_exit));
            dialog.buttonBar.getButtonCancel().setOnClickListener(new CancelClickListener(this));
            dialog.buttonBar.getButtonOK().setText(getString(R.string.dialog_agree));
            dialog.buttonBar.getButtonOK().setOnClickListener(new SplashAgreeListener(this, dialog));
            dialog.setOnKeyListener(new BackKeyListener(this));
            dialog.show();
            // The rest of onCreate is skipped; any later step depends on the dialog's listeners.
            return;
        }
        // On API 23 and above this branch only starts the permission requests; the ad preference
        // is not checked here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PermissionUtil.requestPermissions(this);
        } else if (!PrefsUtils.getBoolean(App.getInstance().getApplicationContext(), "ad_splash_enabled", false)) {
            goToMain();
        } else {
            // Requests the ad with a fetch delay of 0, shown in adContainer with skipView as the
            // skip control.
            loadSplashAd(this, this.adContainer, this.skipView, "YOUR_GDT_APP_ID", "YOUR_SPLASH_POS_ID", this, 0);
        }
    }

    /**
     * Static entry to goToMain, used by the delayed runnable posted in onNoAD.
     */
    public static void startMain(SplashActivity splashActivity) {
        splashActivity.goToMain();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Each request code has its own handling; codes not listed fall to default and do
            // nothing.
            switch (requestCode) {
                case 102:
                    // A granted location request goes on to the next step; a denied one shows the
                    // explanation dialog.
                    if (PermissionUtil.allGranted(grantResults)) {
                        PermissionUtil.requestPermissions(this);
                        return;
                    }
                    // Only permissions[0] is examined, and only fine location gets an explanation
                    // dialog. Any other denial under this code returns silently.
                    if (permissions.length > 0 && permissions[0].equalsIgnoreCase("android.permission.ACCESS_FINE_LOCATION")) {
                        PermissionUtil.showPermissionDialog(this, permissions[0], getResources().getString(R.string.permission_descri_location));
                        return;
                    }
                    return;
                case 1024:
                    if (PermissionUtil.allGranted(grantResults)) {
                        PermissionUtil.requestPermissions(this);
                        return;
                    }
                    // An empty permissions array leaves nothing to inspect, so handling ends
                    // without a dialog or a new request.
                    if (permissions.length > 0) {
                        if (permissions[0].equalsIgnoreCase("android.permission.READ_PHONE_STATE")) {
                            // Shows the explanation only when phoneRequestCount is exactly 1. Any
                            // other count, such as 2, asks again instead; storage below follows
                            // the same rule with storageRequestCount.
                            if (PermissionUtil.phoneRequestCount == 1) {
                                PermissionUtil.showPermissionDialog(this, permissions[0], getResources().getString(R.string.permission_descri_phone));
                                return;
                            } else {
                                PermissionUtil.requestPermissions(this);
                                return;
                            }
                        } else if (permissions[0].equalsIgnoreCase("android.permission.WRITE_EXTERNAL_STORAGE")) {
                            if (PermissionUtil.storageRequestCount == 1) {
                                PermissionUtil.showPermissionDialog(this, permissions[0], getResources().getString(R.string.permission_descri_storage));
                                return;
                            } else {
                                PermissionUtil.requestPermissions(this);
                                return;
                            }
                        } else if (permissions[0].equalsIgnoreCase("android.permission.CAMERA")) {
                            int i = grantResults[0];
                            return;
                        } else {
                            return;
                        }
                    } else {
                        return;
                    }
                case 1025:
                    // grantResults is empty when the request was interrupted.
                    int i2 = grantResults.length > 0 ? grantResults[0] : PackageManager.PERMISSION_DENIED;
                    return;
                default:
                    return;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Returning to the activity after the ad was shown moves on to the main screen
        if (adDismissed) {
            goToMain();
        }
        adDismissed = true;
        // One-shot recheck: the flag is cleared on every API level after use, so later resumes
        // don't ask again until PermissionUtil sets it.
        if (PermissionUtil.recheckOnResume) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                PermissionUtil.requestPermissions(this);
            }
            PermissionUtil.recheckOnResume = false;
        }
    }

    /**
     * Makes the same choice as onCreate's pre-API-23 branch: the main screen at once when
     * ad_splash_enabled is false or missing, otherwise the splash ad.
     */
    public void fetchSplashAd() {
        if (!PrefsUtils.getBoolean(App.getInstance().getApplicationContext(), "ad_splash_enabled", false)) {
            goToMain();
            return;
        }
        loadSplashAd(this, this.adContainer, this.skipView, "YOUR_GDT_APP_ID", "YOUR_SPLASH_POS_ID", this, 0);
    }

    public void loadSplashAd(Activity activity, ViewGroup adContainer, View skipContainer, String appId, String posId, SplashADListener adListener, int fetchDelay) {
        // The start time is recorded before the ad object is built, so onNoAD measures from the
        // moment of the request.
        this.startTime = System.currentTimeMillis();
        this.splashAd = new SplashAD(activity, skipContainer, appId, posId, adListener, fetchDelay);
        // Fetches the ad and shows it inside adContainer, with adListener receiving its callbacks.
        this.splashAd.fetchAndShowIn(adContainer);
    }

    @Override
    public void onADPresent() {
    }

    @Override
    public void onADClicked() {
    }

    @Override
    public void onADTick(long millisUntilFinished) {
        // Rounds the remaining milliseconds to whole seconds: 2600 ms gives 2.6 and shows 3, and
        // 1400 ms shows 1.
        this.skipView.setText(String.format("跳过 %d", Math.round(millisUntilFinished / 1000.0f)));
    }

    @Override
    public void onADExposure() {
    }

    @Override
    public void onADLoaded(long expireTimestamp) {
        // The skip view becomes visible only once an ad has loaded.
        this.skipView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onADDismissed() {
        if (adDismissed) {
            goToMain();
        } else {
            adDismissed = true;
        }
    }

    @Override
    public void onNoAD(AdError adError) {
        // Keep the splash visible for at least timeoutMs before moving on
        long delay = this.timeoutMs;
        long elapsed = System.currentTimeMillis() - this.startTime;
        // Example with timeoutMs 2000: no ad after 500 ms posts the move with a 1500 ms delay, and
        // after 2500 ms it posts with 0. Exactly 2000 ms takes the else branch and also gives 0.
        if (elapsed > this.timeoutMs) {
            delay = 0;
        } else {
            delay -= elapsed;
        }
        this.handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                SplashActivity.startMain(SplashActivity.this);
            }
        }, delay);
    }

    public final void goToMain() {
        // setClass retargets the copied intent, keeping its action and extras.
        this.intent.setClass(this, Main2Activity.class);
        this.intent.getAction();
        startActivity(this.intent);
        // A 0,0 transition turns off the activity animation, and finish() takes the splash off the
        // back stack so Back does not return to it.
        overridePendingTransition(0, 0);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        // Back and home keys are swallowed on the splash screen
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            return true;
        }
        return super.onKeyDown(keyCode, keyEvent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops a pending onNoAD runnable so it cannot start Main2Activity after this activity is
        // destroyed.
        this.handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onPause() {
        super.onPause();
        adDismissed = false;
    }
}
