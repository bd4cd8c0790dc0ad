/*
 * Shows notification cleaner pages in tabs over a pager, with the first two tabs titled "all
 * notifications" and "pin". On create it checks whether this app is an enabled notification
 * listener and, if not, opens the access dialog. On each resume it cancels notification id 10000
 * when the launching intent carries type 10000.
 */
package com.torteren.memory.cleanmaster.activity;

import android.app.NotificationManager;
import android.os.Bundle;
import android.provider.Settings;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import app.notification.tools.AppUtil;
import app.ui.callback.ToolbarActivity;
import app.ui.pager.NotificationTabsAdapter;

import com.google.android.material.tabs.TabLayout;
import com.torteren.memory.cleanmaster.R;

public class NotificationCleanerActivity extends ToolbarActivity {

    @BindView(R.id.tab_layout)
    public TabLayout tabLayout;
    @BindView(R.id.pager)
    public ViewPager viewPager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // initialize layout
        initContentView(R.layout.activity_notification_cleaner);
        setTitleText(getResources().getString(R.string.title_notification_cleaner));

        NotificationTabsAdapter adapter = new NotificationTabsAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        // setupWithViewPager creates the tabs from the adapter, so the tab titles can only be set
        // after this call.
        tabLayout.setupWithViewPager(viewPager);
        boolean needsManualUpdate = false;

        // Set tab title
        TabLayout.Tab firstTab = tabLayout.getTabAt(0);
        TabLayout.Tab secondTab = tabLayout.getTabAt(1);
        // getTabAt returns null if the adapter has fewer pages, so each title is set only when its
        // tab exists.
        if (firstTab != null) {
            firstTab.setText(getString(R.string.text_all_notifications));
        }
        if (secondTab != null) {
            secondTab.setText(getString(R.string.text_pin));
        }

        // check for permission
        String packageName = getPackageName();
        String enabledNotificationListeners = Settings.Secure.getString(this.getContentResolver(), "enabled_notification_listeners");
        // Access counts as granted only when the setting exists and contains the package name. A
        // null setting also triggers the dialog.
        if (enabledNotificationListeners != null) {
            if (!enabledNotificationListeners.contains(packageName))
                needsManualUpdate = true;
        } else {
            needsManualUpdate = true;
        }
        if (needsManualUpdate) {
            AppUtil.showNotificationAccessDialog(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        this.verifyPackageIntegrity();

        try {
            // Defaults to 0 when the extra is absent, so a normal launch cancels nothing.
            int notificationIntentType = getIntent().getIntExtra("notification.intent", 0);

            // The value 10000 is both the intent type and the id of the notification being
            // cancelled.
            if (notificationIntentType == 10000) {
                NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                if (notificationManager != null)
                    notificationManager.cancel(10000);
            }
        } catch (Exception e) {
            e.toString();
        }
    }
}
