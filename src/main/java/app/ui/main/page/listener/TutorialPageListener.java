/*
 * Recolours the tutorial's page dots whenever the pager settles on a page, leaving the dot of that
 * page light and every other dot dark.
 */
package app.ui.main.page.listener;

import android.app.Activity;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.torteren.memory.cleanmaster.R;

/**
 * Highlights the dot of the shown page of the usage access tutorial, in the colours
 * AppUtil.showUsageAccessDialog gives the dots.
 */
public class TutorialPageListener implements ViewPager.OnPageChangeListener {
    public final TextView[] dots;
    public final Activity activity;

    public TutorialPageListener(TextView[] dots, Activity activity) {
        this.dots = dots;
        this.activity = activity;
    }

    /**
     * Scrolling and state changes need no handling; only a selected page changes the dots.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Every dot is reset first so that the previously lit one goes dark; position must be
        // below dots.length.
        for (TextView dot : dots) {
            dot.setTextColor(ContextCompat.getColor(activity, R.color.colorAccentDarkest));
        }
        dots[position].setTextColor(ContextCompat.getColor(activity, R.color.colorAccentLight));
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
