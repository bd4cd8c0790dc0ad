/*
 * Callback for the CPU-cooling dialog. It shows a long toast when the operation starts. One second
 * after the operation is done, it dismisses the dialog, shows the optimized layout and starts the
 * cooling animation.
 */
package app.ui.callback;

import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import app.clean.task.DialogController;
import app.notification.tools.ToastUtil;

import com.torteren.memory.cleanmaster.R;
import com.torteren.memory.cleanmaster.activity.CPUCoolerActivity;

public class CpuCoolerListener implements DialogController.DialogCallback {
  public final CPUCoolerActivity activity;
  public CpuCoolerListener(CPUCoolerActivity activity){ this.activity = activity; }
  @Override
  public void onStart(){
    ToastUtil.show(activity.activity, activity.getString(R.string.msg_optimize_processes),Toast.LENGTH_LONG,false);
  }

  @Override
  public void onOperationDone(AlertDialog dialog, Object[] results){
    // The Handler uses the calling thread's Looper. The delay keeps the dialog on screen for a
    // second before the result view replaces it.
    new Handler().postDelayed(() -> {
      if (dialog != null) dialog.dismiss();
      activity.constraintLayoutOptimize.setVisibility(View.VISIBLE);
      activity.imageViewCooling.startAnimation(activity.coolingAnimation);
    }, 1000);
  }
}
