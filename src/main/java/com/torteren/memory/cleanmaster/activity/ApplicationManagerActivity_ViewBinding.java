/*
 * Binds ApplicationManagerActivity's tab layout, view pager and grant layout by id, and wires
 * btn_grant to open the usage-access dialog. unbind reverses this and may be called only once.
 */
package com.torteren.memory.cleanmaster.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import app.notification.tools.AppUtil;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.torteren.memory.cleanmaster.R;

public class ApplicationManagerActivity_ViewBinding implements Unbinder {
  public ApplicationManagerActivity target;

  /**
   * Kept only so that unbind can detach its click listener.
   */
  public View grantButtonView;

  @UiThread
  public ApplicationManagerActivity_ViewBinding(final ApplicationManagerActivity target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup fails at bind time, with a message naming the field, if the id is
    // missing from the layout or has the wrong view type.
    target.appManagerTabs = Utils.findRequiredViewAsType(source, R.id.app_manager_tab_layout, "field 'appManagerTabs'", TabLayout.class);
    target.appManagerViewPager = Utils.findRequiredViewAsType(source, R.id.app_mager_view_pager, "field 'appManagerViewPager'", ViewPager.class);
    target.layoutGrant = Utils.findRequiredViewAsType(source, R.id.layout_grant, "field 'layoutGrant'", LinearLayout.class);
    // btn_grant gets only a click handler and no field, so the plain view lookup is enough.
    view = Utils.findRequiredView(source, R.id.btn_grant, "method 'onGrantClick'");
    grantButtonView = view;
    // DebouncingOnClickListener ignores a repeated click until the current one has been handled,
    // which keeps a double tap from opening two dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        AppUtil.showUsageAccessDialog(target.activity);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ApplicationManagerActivity target = this.target;
    // A second unbind throws, because target was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.appManagerTabs = null;
    target.appManagerViewPager = null;
    target.layoutGrant = null;

    // Detaching the listener drops the anonymous class's reference to target, so the view no
    // longer holds the activity.
    grantButtonView.setOnClickListener(null);
    grantButtonView = null;
  }
}
