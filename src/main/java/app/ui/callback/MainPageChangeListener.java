/*
 * Restyles MainActivity when the pager settles on a page. All three dots turn half-white and the
 * selected one turns full white. The action bar then takes the page's colour from tabColors and
 * its title from tabTitles. The same position indexes dots, tabColors and tabTitles, so the pager
 * must have at most three pages.
 */
package app.ui.callback;

import android.graphics.drawable.ColorDrawable;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.torteren.memory.cleanmaster.R;
import com.torteren.memory.cleanmaster.activity.MainActivity;

public class MainPageChangeListener implements ViewPager.OnPageChangeListener {
    public final MainActivity activity;

    public MainPageChangeListener(MainActivity act) { this.activity = act; }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        activity.dots[0].setTextColor(ContextCompat.getColor(activity.activity, R.color.white_50));
        activity.dots[1].setTextColor(ContextCompat.getColor(activity.activity, R.color.white_50));
        activity.dots[2].setTextColor(ContextCompat.getColor(activity.activity, R.color.white_50));
        // Resetting all three dots first means only the selected dot stays white after each
        // change.
        activity.dots[position].setTextColor(ContextCompat.getColor(activity.activity, R.color.white));
        ActionBar actionBar = activity.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setBackgroundDrawable(new ColorDrawable(
                    ContextCompat.getColor(activity, activity.tabColors[position])));
            // The action bar's custom view must be a TextView, as setTitleText in ToolbarActivity
            // installs, or this cast throws.
            TextView titleView = (TextView) actionBar.getCustomView();
            titleView.setText(activity.tabTitles[position]);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) { /* no-op */ }
}
