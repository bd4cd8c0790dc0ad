/*
 * Binds BatterySaverActivity's views by id and wires the save and back buttons. A save click with
 * permission shows a GIF dialog and runs a BoostTask whose results flow through ScanCallback to a
 * DialogController built around a BatteryOptimizeListener for the activity. Without permission,
 * the click opens the usage-access dialog instead. unbind clears the fields and listeners and may
 * run only once.
 */
package com.torteren.memory.cleanmaster.activity;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.clean.task.BoostTask;
import app.clean.task.DialogController;
import app.clean.task.ScanCallback;
import app.notification.tools.AppUtil;
import app.notification.tools.ClickThrottle;
import app.ui.callback.BatteryOptimizeListener;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torteren.memory.cleanmaster.R;

import pl.droidsonroids.gif.GifDrawable;

public class BatterySaverActivity_ViewBinding implements Unbinder {
  public BatterySaverActivity target;

  /**
   * This and backView are kept only so that unbind can remove their listeners.
   */
  public View saveNowView;

  public View backView;

  @UiThread
  public BatterySaverActivity_ViewBinding(final BatterySaverActivity target, View source) {
    this.target = target;

    View view;
    target.textViewHeader = Utils.findRequiredViewAsType(source, R.id.text_header, "field 'textViewHeader'", TextView.class);
    target.textViewAppCounter = Utils.findRequiredViewAsType(source, R.id.text_app_count, "field 'textViewAppCounter'", TextView.class);
    target.textViewBatteryStatus = Utils.findRequiredViewAsType(source, R.id.text_battery_status, "field 'textViewBatteryStatus'", TextView.class);
    target.recyclerViewAppList = Utils.findRequiredViewAsType(source, R.id.battery_percentage, "field 'recyclerViewAppList'", RecyclerView.class);
    target.constraintLayoutOptimize = Utils.findRequiredViewAsType(source, R.id.constraint_layout_optimize, "field 'constraintLayoutOptimize'", ConstraintLayout.class);
    // btn_save_now is both a field and a click target, so it is looked up once and then cast to
    // Button for the field.
    view = Utils.findRequiredView(source, R.id.btn_save_now, "field 'btnSaveNow' and method 'onSaveNowClick'");
    target.btnSaveNow = Utils.castView(view, R.id.btn_save_now, "field 'btnSaveNow'", Button.class);
    saveNowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // A second guard on top of debouncing: while ClickThrottle reports throttled, the click
        // does nothing.
        if (!ClickThrottle.isThrottled()) {
          // Save now
          if (target.hasPermission) {
            // Chain of callbacks: the listener wraps the activity, DialogController wraps the
            // listener, and ScanCallback below combines the controller with the dialog for
            // BoostTask to report to.
            BatteryOptimizeListener callback = new BatteryOptimizeListener(target);
            DialogController dc = new DialogController(callback);
            Activity activity = target.activity;
            // The task is created inside this try, so a failure while loading the GIF asset or
            // inflating the layout means no boost runs at all.
            try {
              // view dialog for battery optimize
              GifDrawable gifDrawable = new GifDrawable(activity.getAssets(), "battery_saver.gif");
              // Inflated with a null root, because the dialog, not a parent view, decides the
              // layout size.
              View view = activity.getLayoutInflater().inflate(R.layout.dialog_gif_image, null, false);
              ImageView gifImageView = view.findViewById(R.id.gif_image_view);
              gifImageView.setImageDrawable(gifDrawable);
              DialogController.setupView(activity, view);
              AlertDialog dialog = AppUtil.buildAlertDialog(activity, view, null, null, null, null, 0, false, true);
              // If buildAlertDialog returns null, the boost task still runs with a null dialog in its
              // callback.
              if (null != dialog) {
                Window window = dialog.getWindow();
                if (null != window) {
                  // Replaces the window's default background with the ad_color color.
                  window.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(activity, R.color.ad_color)));
                }
                dialog.show();
              }
              // for listen callbacks from asynctask
              // This dialog has no progress text.
              ScanCallback callBack = new ScanCallback(dc, null, dialog);
              BoostTask boostTask = new BoostTask(activity, callBack);
              // Runs on the thread pool, as the scan does, instead of the serial executor.
              boostTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            } catch (Exception e) {
              e.toString();
            }
          } else {
            // grant permission intent settings
            AppUtil.showUsageAccessDialog(target.activity);
          }
        }
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onBackClick'");
    // The cast result is discarded; the call only checks that btn_back is a Button.
    Utils.castView(view, R.id.btn_back, "field 'btnBack'", Button.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.finish();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BatterySaverActivity target = this.target;
    // Like the other binding, a repeated unbind throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textViewHeader = null;
    target.textViewAppCounter = null;
    target.textViewBatteryStatus = null;
    target.recyclerViewAppList = null;
    target.constraintLayoutOptimize = null;
    target.btnSaveNow = null;

    saveNowView.setOnClickListener(null);
    saveNowView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
