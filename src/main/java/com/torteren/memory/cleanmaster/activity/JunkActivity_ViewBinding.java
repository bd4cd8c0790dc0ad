/*
 * Binds the junk screen's views into JunkActivity fields and wires two buttons. Clean-now runs a
 * chain of checks: throttle, usage permission, scan finished and storage permission. It starts the
 * cleaning dialog flow only when all of them pass. Done finishes the activity. unbind nulls every
 * bound field, detaches both listeners and throws if called twice.
 */
package com.torteren.memory.cleanmaster.activity;

import android.os.Build;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.clean.task.DialogController;
import app.permission.PermissionRequest;
import app.ui.callback.JunkCleanListener;
import app.notification.tools.AppUtil;
import app.notification.tools.ClickThrottle;
import app.notification.tools.ToastUtil;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torteren.memory.cleanmaster.R;

public class JunkActivity_ViewBinding implements Unbinder {
  public JunkActivity target;

  public View cleanNowView;

  public View doneView;

  @UiThread
  public JunkActivity_ViewBinding(JunkActivity target, View source) {
    this.target = target;

    View view;
    target.textViewJunkSize = Utils.findRequiredViewAsType(source, R.id.textViewJunkSize, "field 'textViewJunkSize'", TextView.class);
    target.textViewJunkSizeSup = Utils.findRequiredViewAsType(source, R.id.textViewJunkSizeSup, "field 'textViewJunkSizeSup'", TextView.class);
    target.textViewScanningMsg = Utils.findRequiredViewAsType(source, R.id.textViewScanningMsg, "field 'textViewScanningMsg'", TextView.class);
    target.textViewExplain = Utils.findRequiredViewAsType(source, R.id.textViewExplain, "field 'textViewExplain'", TextView.class);
    target.textJunkNoPermission = Utils.findRequiredViewAsType(source, R.id.textJunkNoPermission, "field 'textJunkNoPermission'", TextView.class);
    target.textViewJunkSizeSub = Utils.findRequiredViewAsType(source, R.id.textViewJunkSizeSub, "field 'textViewJunkSizeSub'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnCleanNow, "field 'btnCleanNow' and method 'onCleanNowClick'");
    target.btnCleanNow = Utils.castView(view, R.id.btnCleanNow, "field 'btnCleanNow'", Button.class);
    cleanNowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        // The checks run in a fixed order, and the first that fails decides the outcome: ignore
        // the click, show the usage dialog, toast that the scan is unfinished, or request storage
        // permission.
        if (!ClickThrottle.isThrottled()) {
          if (target.permissionGranted) {
            if (target.scanFinished) {
              // Storage permission is checked on each click, so a change made while the screen is
              // open is seen.
              if (!AppUtil.hasPermissions(target.activity, PermissionRequest.storagePermissions)) {
                JunkActivity activity = target.activity;
                String[] permissions = PermissionRequest.storagePermissions;
                // Runtime requests exist only from API 23. On older versions, a click with
                // permissions missing does nothing.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                  try {
                    // The result goes to the activity's permission callback with request code
                    // 1002. This click ends here and does not start cleaning.
                    ActivityCompat.requestPermissions(activity, permissions, 1002);
                  } catch (Exception e) {
                    e.printStackTrace();
                  }
                }
              } else {
                JunkCleanListener listener = new JunkCleanListener(target);
                // Cleaning starts here only, through a controller built on a listener that holds
                // the activity.
                new DialogController(listener).start(target.activity);
              }
            } else {
              ToastUtil.show(target.activity, target.getResources().getString(R.string.junk_scan_not_finished), Toast.LENGTH_SHORT, false);
            }
          } else {
            AppUtil.showUsageAccessDialog(target.activity);
          }
        }
      }
    });
    // These two fields are bound after the click listener is set. This works because the listener
    // can only fire after the constructor has returned.
    target.layoutCleanedJustNow = Utils.findRequiredViewAsType(source, R.id.layoutCleanedJustNow, "field 'layoutCleanedJustNow'", ConstraintLayout.class);
    target.recyclerViewAppList = Utils.findRequiredViewAsType(source, R.id.recyclerViewAppList, "field 'recyclerViewAppList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btnDone, "field 'btnDone' and method 'onDoneClick'");
    // Only checks that btnDone is a Button, because the activity keeps no field for it.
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
    JunkActivity target = this.target;
    // Clearing the field before the rest makes a second unbind throw IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textViewJunkSize = null;
    target.textViewJunkSizeSup = null;
    target.textViewScanningMsg = null;
    target.textViewExplain = null;
    target.textJunkNoPermission = null;
    target.textViewJunkSizeSub = null;
    target.btnCleanNow = null;
    target.layoutCleanedJustNow = null;
    target.recyclerViewAppList = null;

    cleanNowView.setOnClickListener(null);
    cleanNowView = null;
    doneView.setOnClickListener(null);
    doneView = null;
  }
}
