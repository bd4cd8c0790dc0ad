/*
 * Fills HomeMainFragment's two progress bars and two percentage labels from an inflated view, and
 * clears them again. The constructor looks up each id with findRequiredViewAsType, which fails if
 * the view is absent or has another type. unbind nulls the target and the four fields, so a second
 * unbind throws IllegalStateException instead of acting twice.
 */
package com.torteren.memory.cleanmaster.fragment;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.torteren.memory.cleanmaster.R;

public class HomeMainFragment_ViewBinding implements Unbinder {
  public HomeMainFragment target;

  @UiThread
  public HomeMainFragment_ViewBinding(HomeMainFragment target, View source) {
    this.target = target;

    target.storageUsage = Utils.findRequiredViewAsType(source, R.id.storageUsage, "field 'storageUsage'", ProgressBar.class);
    target.textViewStorageValue = Utils.findRequiredViewAsType(source, R.id.textViewStorageValue, "field 'textViewStorageValue'", TextView.class);
    target.memoryUsage = Utils.findRequiredViewAsType(source, R.id.memoryUsage, "field 'memoryUsage'", ProgressBar.class);
    target.textViewMemoryValue = Utils.findRequiredViewAsType(source, R.id.textViewMemoryValue, "field 'textViewMemoryValue'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeMainFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing target before the fields is what makes the null check above catch a repeated
    // unbind.
    this.target = null;

    target.storageUsage = null;
    target.textViewStorageValue = null;
    target.memoryUsage = null;
    target.textViewMemoryValue = null;
  }
}
