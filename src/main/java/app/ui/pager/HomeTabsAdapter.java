/*
 * Supplies three home pages (main, junk and memory) from each fragment class's static instance
 * field. A fragment is created on its first request, and the same object is returned afterwards.
 * With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the shown page is resumed and the other pages
 * stay started.
 */
package app.ui.pager;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.torteren.memory.cleanmaster.fragment.HomeJunkFragment;
import com.torteren.memory.cleanmaster.fragment.HomeMainFragment;
import com.torteren.memory.cleanmaster.fragment.HomeMemoryFragment;

public class HomeTabsAdapter extends FragmentPagerAdapter {

    public HomeTabsAdapter(@NonNull FragmentManager fragmentManager) {
        // Only the current page reaches the resumed state, so each fragment's onResume marks when
        // it becomes the visible tab.
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    @Override
    public int getCount() {
        return 3; // Show 3 tabs
    }

    @NonNull
    @Override
    public Fragment getItem(final int position) {
        switch (position) {
            case 0:
            default:
                // Positions outside 0..2 also fall through to the main page. The static instance
                // outlives this adapter, so a new adapter gets back the same fragment object.
                if (HomeMainFragment.instance == null) HomeMainFragment.instance = new HomeMainFragment();
                return HomeMainFragment.instance;
            case 1:
                if (HomeJunkFragment.instance == null) HomeJunkFragment.instance = new HomeJunkFragment();
                return HomeJunkFragment.instance;
            case 2:
                if (HomeMemoryFragment.instance == null) HomeMemoryFragment.instance = new HomeMemoryFragment();
                return HomeMemoryFragment.instance;
        }
    }
}
