/*
 * Attaches the permission list container of PermissionManagerActivity. unbind clears that field
 * and throws if it is called a second time.
 */
package com.torteren.memory.cleanmaster.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.torteren.memory.cleanmaster.R;

public class PermissionManagerActivity_ViewBinding implements Unbinder {
  public PermissionManagerActivity target;

  @UiThread
  public PermissionManagerActivity_ViewBinding(PermissionManagerActivity target, View source) {
    this.target = target;

    target.linearLayoutPermissionList = Utils.findRequiredViewAsType(source, R.id.layout_permission_list, "field 'linearLayoutPermissionList'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PermissionManagerActivity target = this.target;
    // A null target marks bindings as already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.linearLayoutPermissionList = null;
  }
}
