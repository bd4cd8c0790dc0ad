/*
 * Supplies the two pages of the app list pager. Position 0 is an InstalledFragment and position 1
 * an ApkFilesFragment, and each is created new when the pager asks. Page titles come from two
 * public fields that callers can reassign.
 */
package app.ui.pager;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.torteren.memory.cleanmaster.fragment.ApkFilesFragment;
import com.torteren.memory.cleanmaster.fragment.InstalledFragment;

public class AppTabsAdapter extends FragmentPagerAdapter {
    public AppTabsAdapter(@NonNull FragmentManager supportFragmentManager) {
        // BEHAVIOR_SET_USER_VISIBLE_HINT reports page visibility through setUserVisibleHint
        // instead of resuming only the current fragment.
        super(supportFragmentManager, BEHAVIOR_SET_USER_VISIBLE_HINT);
    }

    @Override
    public int getCount() {
        // Must match the positions handled in getItem and getPageTitle.
        return 2; // Có 2 tab
    }

    @NonNull
    @Override
    public Fragment getItem(final int position) {
        // FragmentPagerAdapter calls getItem only when the FragmentManager holds no fragment for
        // that position, so an instance made here is reused afterwards.
        switch (position) {
            case 1: // APK files
                return new ApkFilesFragment();
            case 0: // Installed apps (default)
            default:
                return new InstalledFragment();
        }
    }

    /**
     * Read on each getPageTitle call, so a new value assigned here takes effect at the next title
     * lookup.
     */
    public String installedTitle = "Installed";
    public String apkTitle = "Apk files";

    @Override
    public CharSequence getPageTitle(final int position) {
        switch (position) {
            case 0:
                return installedTitle;
            case 1:
                return apkTitle;
            default:
                return null;
        }
    }
}
