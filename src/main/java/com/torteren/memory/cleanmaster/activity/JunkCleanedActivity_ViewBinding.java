/*
 * Binds textViewCleaned into JunkCleanedActivity and makes the done button finish the activity.
 * unbind nulls that field and detaches the button's listener. A second unbind throws
 * IllegalStateException, because the target is cleared first.
 */
package com.torteren.memory.cleanmaster.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torteren.memory.cleanmaster.R;

public class JunkCleanedActivity_ViewBinding implements Unbinder {
  public JunkCleanedActivity target;

  public View doneView;

  @UiThread
  public JunkCleanedActivity_ViewBinding(JunkCleanedActivity target, View source) {
    this.target = target;

    View view;
    target.textViewCleaned = Utils.findRequiredViewAsType(source, R.id.textViewCleaned, "field 'textViewCleaned'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnDone, "field 'btnDone' and method 'onDoneClick'");
    // Only verifies that btnDone is a Button; the activity keeps no field for it.
    Utils.castView(view, R.id.btnDone, "field 'btnDone'", Button.class);
    doneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.finish();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    JunkCleanedActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textViewCleaned = null;

    // Removing the listener drops the anonymous class's hold on the activity.
    doneView.setOnClickListener(null);
    doneView = null;
  }
}
