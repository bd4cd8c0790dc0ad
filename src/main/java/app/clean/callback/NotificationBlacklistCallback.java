/*
 * Fills the blacklist fragment's adapter as a NotificationBlacklistLoader reports apps, and keeps
 * the second tab of NotificationCleanerActivity titled with a running count. onBegin marks the
 * fragment loading and empties the adapter's list. onItemScanned appends each non-null app until
 * onFinish sets done, and onFinish marks the fragment loaded. The white list is read once, at
 * construction, so later changes to it are not seen during this load.
 */
package app.clean.callback;

import app.clean.model.AppInfo;
import app.clean.task.NotificationBlacklistLoader;
import app.notification.tools.NotificationHelper;

import com.google.android.material.tabs.TabLayout;
import com.torteren.memory.cleanmaster.R;
import com.torteren.memory.cleanmaster.activity.NotificationCleanerActivity;
import com.torteren.memory.cleanmaster.fragment.NotificationBlacklistFragment;

import java.util.List;
import java.util.Locale;

public class NotificationBlacklistCallback
        implements NotificationBlacklistLoader.BlacklistListener
{
    public final NotificationBlacklistFragment fragment;
    public final List<String> whiteList;
    public int count;
    public boolean done;

    public NotificationBlacklistCallback(final NotificationBlacklistFragment notificationBlacklistFragment) {
        this.fragment = notificationBlacklistFragment;
        this.count = 0;
        // Read once here, so every count below is measured against the white list as it stood when
        // this callback was built.
        this.whiteList = NotificationHelper.getWhiteList(this.fragment.getContext());
    }

    @Override
    public void onBegin() {
        final NotificationBlacklistFragment fragment = this.fragment;
        fragment.isLoading = true;
        fragment.isLoaded = false;
        // The list is cleared in place rather than replaced, so the adapter keeps working on the
        // same list object.
        final List<AppInfo> apps = this.fragment.adapter.apps;
        if (apps != null) {
            apps.clear();
        }
    }

    @Override
    public void onItemScanned(final AppInfo appInfo, final int index, final int total) {
        // Stored before the done and null checks, so the total stays current even for items that
        // are skipped.
        this.fragment.totalCount = total;
        if (!this.done && appInfo != null) {
            this.fragment.adapter.apps.add(appInfo);
            this.fragment.adapter.notifyDataSetChanged();
            // Counts apps whose package name is not in the white list.
            if (this.whiteList.contains(appInfo.packageName) ^ true) {
                ++this.count;
            }
            final NotificationCleanerActivity activity = (NotificationCleanerActivity)this.fragment.getActivity();
            if (activity != null) {
                // With count 5 and total 40, the label is the whitelisted_count string followed by
                // " (5/40)". Locale.US keeps the digits in ASCII.
                final String format = String.format(Locale.US, this.fragment.getString(R.string.whitelisted_count) + " (%d/%d)", new Object[] { this.count, this.fragment.totalCount });
                // getTabAt returns null when the layout has fewer than two tabs, and the check
                // below then skips the update.
                final TabLayout.Tab tab = activity.tabLayout.getTabAt(1);
                if (tab != null) {
                    tab.setText(format);
                }
            }
        }
    }

    @Override
    public void onFinish() {
        // Setting done here stops onItemScanned from adding anything more, and marks the
        // fragment as loaded.
        this.done = true;
        final NotificationBlacklistFragment fragment = this.fragment;
        fragment.isLoading = false;
        fragment.isLoaded = true;
    }
}
