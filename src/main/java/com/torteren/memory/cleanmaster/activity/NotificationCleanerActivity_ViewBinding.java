/*
 * Attaches the tab layout and pager of NotificationCleanerActivity and makes the back button
 * finish it. unbind clears both fields and the back listener, and throws if it is called a second
 * time.
 */
package com.torteren.memory.cleanmaster.activity;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import app.ui.binding.ClickDebouncer;
import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.google.android.material.tabs.TabLayout;
import com.torteren.memory.cleanmaster.R;

public class NotificationCleanerActivity_ViewBinding implements Unbinder {
  public NotificationCleanerActivity target;

  public View backView;

  @UiThread
  public NotificationCleanerActivity_ViewBinding(final NotificationCleanerActivity target,
      View source) {
    this.target = target;

    View view;
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'viewPager'", ViewPager.class);
    // The required lookup fails if btn_back is missing. Its handler only calls finish on the
    // activity.
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'back'");
    Button backButton = Utils.castView(view, R.id.btn_back, "field 'btnBack'", Button.class);
    backView = view;
    view.setOnClickListener(new ClickDebouncer() {
      @Override
      public void onDebouncedClick(View p0) {
        target.finish();
      }

    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NotificationCleanerActivity target = this.target;
    // A null target marks bindings as already cleared, so a repeated unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
