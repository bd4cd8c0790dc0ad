/*
 * Reports the end of a boost. When results holds exactly two Longs, it shows the difference as
 * freed RAM in a toast. One second later it dismisses the dialog and shows the optimized layout.
 */
package app.ui.callback;

import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import app.clean.task.DialogController;
import app.notification.tools.AppUtil;
import app.notification.tools.ToastUtil;

import com.torteren.memory.cleanmaster.activity.PhoneBoostActivity;

public class PhoneBoostListener implements DialogController.DialogCallback {
  public final PhoneBoostActivity activity;
  public PhoneBoostListener(PhoneBoostActivity activity){ this.activity = activity; }
  @Override
  public void onStart() { }

  @Override
  public void onOperationDone(AlertDialog dialog, Object[] results){
    // Any cast or formatting failure is caught here, so the delayed dismissal below still runs.
    try {
      if(results!=null && results.length==2){
        // Example: 900000000 and 600000000 give 300000000 bytes freed, formatted by
        // formatFileSize. A difference of zero or less shows no toast.
        long freed = (Long)results[0] - (Long)results[1];
        if(freed>0){
          ToastUtil.show(activity.activity, AppUtil.formatFileSize(activity.activity, freed) + " RAM has been freed",Toast.LENGTH_LONG,false);
        }
      }
    }catch(Exception e){ e.toString(); }
    new Handler().postDelayed(() -> {
      if (dialog != null) dialog.dismiss();
      activity.constraintLayoutOptimize.setVisibility(View.VISIBLE);
    }, 1000);
  }
}
