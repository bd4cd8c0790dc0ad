/*
 * Supplies the two notification cleaner pages. Position 0 is a NotificationMessageFragment and
 * position 1 a NotificationBlacklistFragment, each created new when requested. Every position
 * other than 1 gives the message page, while titles exist only for 0 and 1 and are read from two
 * public fields.
 */
package app.ui.pager;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.torteren.memory.cleanmaster.fragment.NotificationBlacklistFragment;
import com.torteren.memory.cleanmaster.fragment.NotificationMessageFragment;

public class NotificationTabsAdapter extends FragmentPagerAdapter {
    public NotificationTabsAdapter(@NonNull FragmentManager supportFragmentManager) {
        // BEHAVIOR_SET_USER_VISIBLE_HINT reports visibility through setUserVisibleHint rather than
        // resuming only the current page.
        super(supportFragmentManager, BEHAVIOR_SET_USER_VISIBLE_HINT);
    }

    @Override
    public int getCount() {
        // Must stay equal to the positions handled in getItem and getPageTitle.
        return 2; // Có 2 tab
    }

    @NonNull
    @Override
    public Fragment getItem(final int position) {
        switch (position) {
            case 1: // Manage apps
                // A fresh fragment on each call. The pager stores it in the FragmentManager and
                // reuses it for that position.
                return new NotificationBlacklistFragment();
            case 0: // Notifications (default)
            default:
                return new NotificationMessageFragment();
        }
    }

    /**
     * Public, so the titles can be reassigned. getPageTitle reads them every time it is called.
     */
    public String notificationTitle = "Notification";
    public String manageAppsTitle = "Manage Apps";

    @Override
    public CharSequence getPageTitle(final int position) {
        switch (position) {
            case 0:
                return notificationTitle;
            case 1:
                return manageAppsTitle;
            default:
                return null;
        }
    }
}
