/*
 * Binds the cooler screen's views into CPUCoolerActivity fields and wires two buttons. The
 * cool-down button either asks for usage access or shows a looping GIF dialog and starts a
 * BoostTask. The done button finishes the activity. Every lookup is required, so the constructor
 * must run on an already inflated layout and fails on a missing id. The binding keeps the target
 * and both clicked views so unbind can null the activity fields and detach the listeners. After
 * unbind the binding cannot be used again.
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
import app.ui.callback.CpuCoolerListener;
import app.notification.tools.AppUtil;
import app.notification.tools.ClickThrottle;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torteren.memory.cleanmaster.R;

import pl.droidsonroids.gif.GifDrawable;

public class CPUCoolerActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null here to detect a second call.
   */
  public CPUCoolerActivity target;

  /**
   * Kept only so unbind can remove the click listener from the cool-down button.
   */
  public View coolDownView;

  public View doneView;

  @UiThread
  public CPUCoolerActivity_ViewBinding(CPUCoolerActivity target, View source) {
    this.target = target;

    View view;
    target.textViewTemperatureC = Utils.findRequiredViewAsType(source, R.id.textViewTemperatureC, "field 'textViewTemperatureC'", TextView.class);
    target.textViewTemperatureF = Utils.findRequiredViewAsType(source, R.id.textViewTemperatureF, "field 'textViewTemperatureF'", TextView.class);
    target.textViewTemperatureStatus = Utils.findRequiredViewAsType(source, R.id.textViewTemperatureStatus, "field 'textViewTemperatureStatus'", TextView.class);
    target.textViewTempTitle2 = Utils.findRequiredViewAsType(source, R.id.textViewTempTitle2, "field 'textViewTempTitle2'", TextView.class);
    target.textViewCoolingMsg = Utils.findRequiredViewAsType(source, R.id.textViewCoolingMsg, "field 'textViewCoolingMsg'", TextView.class);
    target.recyclerViewRunningApps = Utils.findRequiredViewAsType(source, R.id.recyclerViewRunningApps, "field 'recyclerViewRunningApps'", RecyclerView.class);
    target.constraintLayoutOptimize = Utils.findRequiredViewAsType(source, R.id.constraintLayoutOptimize, "field 'constraintLayoutOptimize'", ConstraintLayout.class);
    target.imageViewCooling = Utils.findRequiredViewAsType(source, R.id.imageViewCooling, "field 'imageViewCooling'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btnCoolDown, "field 'btnCoolDown' and method 'onCoolDownClick'");
    target.btnCoolDown = Utils.castView(view, R.id.btnCoolDown, "field 'btnCoolDown'", Button.class);
    coolDownView = view;
    // ButterKnife's debouncing listener filters rapid repeat clicks, and ClickThrottle adds its
    // own check. A click it reports as throttled does nothing at all.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        if (!ClickThrottle.isThrottled()) {
          // While the permission flag is false, the cooling flow never starts and the user is sent
          // to the usage access dialog instead.
          if (target.permissionGranted) {
            // The controller wraps the listener built on the activity, and the controller is later
            // handed to the task inside ScanCallback.
            CpuCoolerListener listener = new CpuCoolerListener(target);
            DialogController controller = new DialogController(listener);
            Activity context = target.activity;
            try {
              // Shows the cooling animation dialog while the boost task runs
              GifDrawable gifDrawable = new GifDrawable(context.getAssets(), "anim_cpu_cooler.gif");
              // The layout is inflated with a null parent, so the dialog supplies the layout
              // params. The GIF goes on the dialog's own imageViewCooling, not on the activity's
              // field of that name.
              View dialogView = context.getLayoutInflater().inflate(R.layout.dialog_cpu_cooler, null, false);
              ((ImageView) dialogView.findViewById(R.id.imageViewCooling)).setImageDrawable(gifDrawable);
              DialogController.setupView(context, dialogView);
              AlertDialog dialog = AppUtil.buildAlertDialog(context, dialogView, null, null, null, null, 0, false, true);
              // buildAlertDialog may return null; the boost task still runs with a null dialog in its
              // progress holder.
              if (dialog != null) {
                Window window = dialog.getWindow();
                if (window != null) {
                  // getWindow can be null, hence the check. When it is present, its background is
                  // replaced by the cooler_dialog_bg colour resource.
                  window.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(context, R.color.cooler_dialog_bg)));
                }
                dialog.show();
              }
              // This dialog has no progress text.
              ScanCallback progress = new ScanCallback(controller, null, dialog);
              // THREAD_POOL_EXECUTOR lets this task run alongside other AsyncTasks instead of
              // queuing behind them on the default serial executor.
              new BoostTask(context, progress).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            } catch (Exception e) {
              // Any failure, such as a missing GIF asset, only prints a stack trace. Every step
              // after the failing one is skipped, including starting the task.
              e.printStackTrace();
            }
          } else {
            AppUtil.showUsageAccessDialog(target.activity);
          }
        }
      }
    });
    view = Utils.findRequiredView(source, R.id.btnDone, "field 'btnDone' and method 'onDoneClick'");
    // The cast result is discarded, so the call only checks that btnDone is a Button.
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
    // The target is copied locally and the field cleared first, so a repeated unbind throws
    // IllegalStateException instead of clearing fields twice.
    CPUCoolerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textViewTemperatureC = null;
    target.textViewTemperatureF = null;
    target.textViewTemperatureStatus = null;
    target.textViewTempTitle2 = null;
    target.textViewCoolingMsg = null;
    target.recyclerViewRunningApps = null;
    target.constraintLayoutOptimize = null;
    target.imageViewCooling = null;
    target.btnCoolDown = null;

    // Detaching the listeners drops the anonymous classes' references to the activity.
    coolDownView.setOnClickListener(null);
    coolDownView = null;
    doneView.setOnClickListener(null);
    doneView = null;
  }
}
