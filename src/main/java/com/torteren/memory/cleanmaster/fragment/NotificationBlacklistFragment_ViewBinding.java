/*
 * Binds NotificationBlacklistFragment's recycler view from an inflated layout, and unbind later
 * clears it again. The constructor fails if the view with that id is missing or is not a
 * RecyclerView.
 */
package com.torteren.memory.cleanmaster.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torteren.memory.cleanmaster.R;

public class NotificationBlacklistFragment_ViewBinding implements Unbinder {
  public NotificationBlacklistFragment target;

  @UiThread
  public NotificationBlacklistFragment_ViewBinding(NotificationBlacklistFragment target,
      View source) {
    this.target = target;

    target.recyclerViewBlacklist = Utils.findRequiredViewAsType(source, 
        R.id.recycler_view_blacklist, "field 'recyclerViewBlacklist'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NotificationBlacklistFragment target = this.target;
    // Nulling target first makes unbind one-shot, so a repeated call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the fragment's reference to the view so that the destroyed view can be collected.
    target.recyclerViewBlacklist = null;
  }
}
