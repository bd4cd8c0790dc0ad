/*
 * Binds InstalledFragment's app-list RecyclerView and its scanning ProgressBar from an inflated
 * view, and releases them. findRequiredViewAsType fails if either id is missing or of another
 * type. unbind nulls the target and both fields, and a second call throws IllegalStateException.
 */
package com.torteren.memory.cleanmaster.fragment;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.torteren.memory.cleanmaster.R;

public class InstalledFragment_ViewBinding implements Unbinder {
  public InstalledFragment target;

  @UiThread
  public InstalledFragment_ViewBinding(InstalledFragment target, View source) {
    this.target = target;

    target.recyclerViewInstalledApps = Utils.findRequiredViewAsType(source, R.id.recyclerViewInstalledApps, "field 'recyclerViewInstalledApps'", RecyclerView.class);
    target.progressScanning = Utils.findRequiredViewAsType(source, R.id.progressScanning, "field 'progressScanning'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InstalledFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing target first is what lets the null check reject a repeated unbind.
    this.target = null;

    target.recyclerViewInstalledApps = null;
    target.progressScanning = null;
  }
}
