/*
 * Completion callback for the battery-optimize dialog. It stores the finish time in preferences,
 * then after one second dismisses the dialog and reveals the optimized-state layout on
 * BatterySaverActivity.
 */
package app.ui.callback;

import android.os.Handler;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import app.clean.task.DialogController;
import app.notification.tools.PrefsUtils;

import com.torteren.memory.cleanmaster.activity.BatterySaverActivity;

public class BatteryOptimizeListener implements DialogController.DialogCallback {
  public final BatterySaverActivity activity;
  public BatteryOptimizeListener(BatterySaverActivity activity) { this.activity = activity; }

  @Override
  public void onStart() {}

  @Override
  public void onOperationDone(AlertDialog dialog, Object[] data) {
    // BatterySaverActivity shows the optimized state for 15 minutes from this time.
    PrefsUtils.putValue(activity, "shared.pref.battery.save.power.time", System.currentTimeMillis());
    // new Handler() binds to the calling thread's Looper, so onOperationDone must be called on a
    // thread that has one, such as the main thread.
    new Handler().postDelayed(() -> {
      if (dialog != null) dialog.dismiss();
      activity.constraintLayoutOptimize.setVisibility(View.VISIBLE);
    }, 1000);
  }
}
