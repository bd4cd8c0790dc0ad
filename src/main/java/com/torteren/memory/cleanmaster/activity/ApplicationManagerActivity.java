/*
 * Shows the app manager screen as a two-tab ViewPager and hides or shows a permission prompt
 * depending on usage-stats access. The @BindView fields are filled by
 * ApplicationManagerActivity_ViewBinding, and onCreate dereferences them right after
 * initContentView, so they must be bound by then. onResume rechecks the permission on every return
 * to the screen, so granting it in settings hides the prompt. refreshApkInstallState forwards a
 * package name to each attached ApkFilesFragment's adapter.
 */
package com.torteren.memory.cleanmaster.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.ui.callback.ToolbarActivity;
import app.ui.pager.AppTabsAdapter;
import app.notification.tools.AppUtil;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.torteren.memory.cleanmaster.R;
import com.torteren.memory.cleanmaster.fragment.ApkFilesFragment;

public class ApplicationManagerActivity extends ToolbarActivity {
    /**
     * Alias of this, which the view binding's click listener reads as target.activity.
     */
    public final ApplicationManagerActivity activity = this;
    @BindView(R.id.app_manager_tab_layout)
    public TabLayout appManagerTabs;
    public AppTabsAdapter pagerAdapter;
    @BindView(R.id.app_mager_view_pager)
    public ViewPager appManagerViewPager;
    @BindView(R.id.layout_grant)
    public LinearLayout layoutGrant;
    /**
     * Recomputed in every onResume rather than cached, because the user can grant or revoke access
     * in system settings while the screen is in the background.
     */
    public boolean isGranted = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initContentView(R.layout.activity_application_manager);
        setTitleText(getResources().getString(R.string.app_manager_string));
        pagerAdapter = new AppTabsAdapter(getSupportFragmentManager());
        appManagerViewPager.setAdapter(pagerAdapter);
        appManagerTabs.setupWithViewPager(appManagerViewPager);
        // getTabAt returns null when the adapter supplies fewer tabs, hence the null checks before
        // relabeling.
        TabLayout.Tab tab0 = appManagerTabs.getTabAt(0);
        TabLayout.Tab tab1 = appManagerTabs.getTabAt(1);
        if (tab0 != null) {
            tab0.setText(getString(R.string.application_manager_tab_downloaded));
        }
        if (tab1 != null) {
            tab1.setText(getString(R.string.application_manager_tab_all));
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        verifyPackageIntegrity();

        isGranted = AppUtil.hasUsageStatsPermission(activity);
        // GONE rather than INVISIBLE, so the grant layout takes no space once access is granted.
        layoutGrant.setVisibility(isGranted ? View.GONE : View.VISIBLE);
    }

    /**
     * Called by the installed tab once a package is removed: the APK tab shows Install again for
     * an APK of that package.
     */
    public void refreshApkInstallState(String packageName) {
        // Only fragments currently attached to the support manager are reached. An
        // ApkFilesFragment whose adapter is still null is skipped, and with no such fragment the
        // call does nothing.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ApkFilesFragment && ((ApkFilesFragment) fragment).adapter != null) {
                ((ApkFilesFragment) fragment).adapter.refreshInstallState(packageName);
            }
        }
    }
}
