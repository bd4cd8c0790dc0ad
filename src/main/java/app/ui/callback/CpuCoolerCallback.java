/*
 * Drives CPUCoolerActivity's screen during the process scan. onBegin locks the Cool Down button
 * and empties the list, onItemScanned appends each found app and updates the count, and onFinish
 * re-enables the button for optimizing. isScanRunning and isOptimizing flip together at the start
 * and at the end. The finished flag is set once in onFinish and turns later onItemScanned calls
 * into no-ops.
 */
package app.ui.callback;

import app.clean.model.AppInfo;

import app.clean.task.NotificationBlacklistLoader;

import com.torteren.memory.cleanmaster.R;
import com.torteren.memory.cleanmaster.activity.CPUCoolerActivity;

public class CpuCoolerCallback implements NotificationBlacklistLoader.BlacklistListener {
  public final CPUCoolerActivity activity;
  public boolean finished;
  public CpuCoolerCallback(CPUCoolerActivity activity){ this.activity = activity; }
  @Override
  public void onBegin(){
    activity.isScanRunning = true;
    activity.isOptimizing = false;
    activity.btnCoolDown.setEnabled(false);
    activity.btnCoolDown.setText(R.string.running);
    // The null check lets onBegin run before the adapter has a list.
    if(activity.appAdapter.items !=null) activity.appAdapter.items.clear();
    activity.textViewTempTitle2.setText(activity.getString(R.string.process_to_optimize,"0"));
  }
  @Override
  public void onItemScanned(AppInfo item,int scanned,int total){
    if(finished) return; // ignore late callbacks
    if(item!=null){
      activity.appAdapter.addItem(item,true);
      // The header shows the caller's scanned count, not the number of rows in the list.
      activity.textViewTempTitle2.setText(activity.getString(R.string.process_to_optimize,String.valueOf(scanned)));
    }
  }
  @Override
  public void onFinish(){
    finished = true;
    activity.isScanRunning = false;
    activity.isOptimizing = true;
    activity.btnCoolDown.setEnabled(true);
    activity.btnCoolDown.setText(R.string.optimize);
  }
}
