/*
 * Pages through two usage guide layouts with a plain PagerAdapter. instantiateItem inflates the
 * layout for a position into the container and returns the view itself as the page key.
 * isViewFromObject matches on that identity, and destroyItem removes the view again. Each time a
 * page is created its view is inflated afresh.
 */
package app.ui.pager;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.torteren.memory.cleanmaster.R;

public class BannerPagerAdapter extends PagerAdapter {
    public final Context context;
    public final int[] layoutIds = new int[]{
            R.layout.layout_usage_guide_1,
            R.layout.layout_usage_guide_2
    };

    public BannerPagerAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        // Fixed at 2 to match layoutIds. A larger count would index past the array in
        // instantiateItem.
        return 2;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // Works because instantiateItem returns the page view itself as its key object.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        // attachToRoot is false, so the addView below attaches the view exactly once.
        ViewGroup layout = (ViewGroup) layoutInflater.inflate(layoutIds[position], container, false);
        container.addView(layout);
        return layout;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
