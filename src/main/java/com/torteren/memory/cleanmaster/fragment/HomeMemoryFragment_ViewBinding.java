/*
 * Binds HomeMemoryFragment's two text views and its ConstraintLayout from an inflated view, and
 * releases them. Each lookup goes through findRequiredViewAsType, which fails when the id is
 * missing or the view has the wrong type. unbind nulls the target first and then the three fields,
 * so calling it a second time throws IllegalStateException.
 */
package com.torteren.memory.cleanmaster.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.torteren.memory.cleanmaster.R;

public class HomeMemoryFragment_ViewBinding implements Unbinder {
  public HomeMemoryFragment target;

  @UiThread
  public HomeMemoryFragment_ViewBinding(HomeMemoryFragment target, View source) {
    this.target = target;

    target.textViewMemoryPercent = Utils.findRequiredViewAsType(source, R.id.textViewMemoryPercent, "field 'textViewMemoryPercent'", TextView.class);
    target.textViewMemorySummary = Utils.findRequiredViewAsType(source, R.id.textViewMemorySummary, "field 'textViewMemorySummary'", TextView.class);
    target.homeLayoutMemoryOptimized = Utils.findRequiredViewAsType(source, R.id.homeLayoutMemoryOptimized, "field 'homeLayoutMemoryOptimized'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeMemoryFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Nulling target here is the marker the check above relies on to reject a second unbind.
    this.target = null;

    target.textViewMemoryPercent = null;
    target.textViewMemorySummary = null;
    target.homeLayoutMemoryOptimized = null;
  }
}
