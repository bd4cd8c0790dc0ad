/*
 * Runs the home screen of the cleaner app. onCreate builds a three-page pager with a row of three
 * dot indicators and gets a CleanViewModel tied to this activity. Each onResume counts how many of
 * three accesses are still missing (usage stats, storage, notification listener), then shows or
 * hides a banner with that count and starts a new MainMonitorThread. Back needs two presses within
 * two seconds to exit. When a storage request with code 1002 comes back granted, the junk page at
 * pager position 1 is told directly.
 */
package com.torteren.memory.cleanmaster.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import app.notification.tools.AppUtil;
import app.notification.tools.DimensionUtil;
import app.notification.tools.ToastUtil;
import app.ui.callback.ToolbarActivity;
import app.ui.callback.MainPageChangeListener;
import app.ui.callback.MainMonitorThread;
import app.ui.pager.HomeTabsAdapter;
import app.clean.model.CleanViewModel;
import app.permission.PermissionRequest;

import com.torteren.memory.cleanmaster.R;
import com.torteren.memory.cleanmaster.fragment.HomeJunkFragment;

public class MainActivity extends ToolbarActivity {

    /**
     * The activity itself, passed wherever a Context or Activity is needed by the helpers below.
     */
    public final Activity activity = this;
    // State to determine if activity is being resumed
    public boolean resumed = false;

    @BindView(R.id.layout_home_dots)
    public LinearLayout layoutDots;
    /**
     * Page indicator dots built in onCreate. All three start inactive, then index 0 is set active
     * to match the first page.
     */
    public TextView[] dots;

    @BindView(R.id.home_pager)
    public ViewPager viewPager;

    @BindView(R.id.layout_permission_setting)
    public LinearLayout linearLayoutPermissionSetting;
    @BindView(R.id.text_view_permission_sticker)
    public TextView textViewPermissionSticker;

    /**
     * Time of the last back press that showed the hint, in milliseconds. It starts at 0, so the
     * first press always falls in the toast branch.
     */
    public long lastBackPressTime = 0L;
    public CleanViewModel viewModel;

    @Override
    public void onBackPressed() {
        long currentTime = System.currentTimeMillis();
        // For example, a press at 10000 ms stores 10000 and shows the hint. A press at 11500 is
        // 1500 ms later, not over 2000, so the activity exits. A press at 12500 instead would show
        // the hint again and reset the window.
        if (currentTime - lastBackPressTime > 2000) {
            lastBackPressTime = currentTime;
            ToastUtil.show(this, getResources().getString(R.string.click_back_again_to_exit), Toast.LENGTH_SHORT, false);
        } else {
            // Cancels the hint toast still held by ToastUtil so it does not stay on screen after
            // the activity exits.
            if (ToastUtil.toast != null) {
                ToastUtil.toast.cancel();
            }
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // initialize layout
        initContentView(R.layout.activity_main);

        // retreive the shared view model
        ViewModelProvider.Factory factory = ViewModelProvider.AndroidViewModelFactory.getInstance(getApplication());
        // The ViewModel is scoped to this activity's ViewModelStore, so the same instance survives
        // configuration changes.
        this.viewModel = new ViewModelProvider(this.getViewModelStore(), factory).get(CleanViewModel.class);

        setTitleText(null);

        HomeTabsAdapter homePagerAdapter = new HomeTabsAdapter(getSupportFragmentManager());
        viewPager.setAdapter(homePagerAdapter);
        viewPager.addOnPageChangeListener(new MainPageChangeListener(this));
        // The dot count is fixed at three here, independent of the adapter.
        dots = new TextView[3];
        // Clears the container so it holds exactly the dots added by this loop.
        layoutDots.removeAllViews();
        int padding = DimensionUtil.dpToPx(activity, 2);
        for (int i = 0; i < dots.length; i++) {
            dots[i] = new TextView(activity);
            // The HTML entity renders as a single bullet character, used as the dot glyph.
            dots[i].setText(AppUtil.fromHtmlText("&#8226;"));
            dots[i].setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
            dots[i].setTextColor(ContextCompat.getColor(activity, R.color.bg_dot_inactive));
            dots[i].setPadding(padding, padding, padding, padding);
            layoutDots.addView(dots[i]);
        }
        // The first page is the one selected when the pager is created, so its dot starts
        // highlighted.
        dots[0].setTextColor(ContextCompat.getColor(activity, R.color.bg_dot_active));
    }

    @Override
    public void onResume() {
        super.onResume();

        this.verifyPackageIntegrity();

        // On API 23 or above, query the WRITE_SETTINGS access (the result is not used)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                Context context = getApplicationContext();
                Settings.System.canWrite(context);
            } catch (Exception e) {
                e.toString();
            }
        }

        // Number of required permission
        int requiredPermissionCount = 0;

        // Check is there are any permission that isn't granted
        // Check usage access permission
        if (!AppUtil.hasUsageStatsPermission(activity)) {
            requiredPermissionCount++;
        }

        // Check external storage permission
        if (!AppUtil.hasStoragePermissions(activity)) {
            requiredPermissionCount++;
        }

        // Check notification access permission
        String enabledNotificationListeners = Settings.Secure.getString(this.getContentResolver(), "enabled_notification_listeners");
        // A null setting means no listener is enabled at all, so it counts as missing. Otherwise
        // this is a plain substring match on this app's package name.
        if (enabledNotificationListeners == null
                || !enabledNotificationListeners.contains(getApplicationContext().getPackageName())) {
            requiredPermissionCount++;
        }

        // The flag is true from here until the next onPause or onStop. A new monitor thread is
        // started on every resume.
        this.resumed = true;
        // Start the monitor thread
        new MainMonitorThread(this).start();

        try {
            // The count ranges from 0 to 3. For example, with storage granted but usage and
            // notification access missing, the banner shows with a count of 2.
            if (requiredPermissionCount == 0) {
                linearLayoutPermissionSetting.setVisibility(View.GONE);
            } else {
                AppUtil.requestPermission(this, null);
                linearLayoutPermissionSetting.setVisibility(View.VISIBLE);
                textViewPermissionSticker.setText(getString(R.string.text_missing_permissions, requiredPermissionCount));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        this.resumed = false;
    }

    @Override
    public void onStop() {
        super.onStop();
        this.resumed = false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String permissions[], @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // 1002 is the storage permission request code
        if (requestCode == 1002) {
            // Re-checks the actual storage grant state instead of reading grantResults, so a
            // partial grant does not notify the junk page.
            if (AppUtil.hasPermissions(activity, PermissionRequest.storagePermissions)) {
                try {
                    // Relies on the ViewPager fragment tag format
                    // "android:switcher:<pagerId>:<position>", so position 1 is the junk page; it
                    // breaks if the page order changes.
                    Fragment fragment = getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.home_pager + ":1");
                    // The instanceof check also covers a null result when the page fragment has
                    // not been created yet.
                    if (fragment instanceof HomeJunkFragment) {
                        ((HomeJunkFragment) fragment).onStoragePermissionGranted();
                    }
                } catch (Exception e) {
                    e.toString();
                }
            }
        }
    }

}
