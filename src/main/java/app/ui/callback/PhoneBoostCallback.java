/*
 * Drives PhoneBoostActivity through the running-app scan. onBegin disables Boost Now, clears the
 * list and resets the header and counter. onItemScanned appends each app and shows the scanned
 * count. onFinish re-enables the button, marks the header completed and records in needBoost
 * whether any app was found. The finished flag stops onItemScanned from touching the list once the
 * scan has ended.
 */
package app.ui.callback;

import app.clean.model.AppInfo;

import app.clean.task.NotificationBlacklistLoader;

import com.torteren.memory.cleanmaster.R;
import com.torteren.memory.cleanmaster.activity.PhoneBoostActivity;

public class PhoneBoostCallback implements NotificationBlacklistLoader.BlacklistListener {
  public final PhoneBoostActivity activity;
  public boolean finished;
  public PhoneBoostCallback(PhoneBoostActivity activity){ this.activity = activity; }
  @Override
  public void onBegin(){
    activity.isScanRunning = true;
    activity.isOptimizing = false;
    activity.btnBoostNow.setEnabled(false);
    activity.btnBoostNow.setText(R.string.running);
    // Clearing here means a rescan starts with an empty list, not rows left over from the previous
    // scan.
    if(activity.appAdapter.items !=null) activity.appAdapter.items.clear();
    activity.textViewRunnungHeader.setText(R.string.running);
    activity.textViewAppCounter.setText(R.string._0);
  }
  @Override
  public void onItemScanned(AppInfo item,int scanned,int total){
    if(finished) return; // ignore late callbacks
    if(item!=null){
      activity.appAdapter.addItem(item,true);
      // The counter shows the caller's scanned count, which can differ from the number of rows in
      // the list.
      activity.textViewAppCounter.setText(String.valueOf(scanned));
    }
  }
  @Override
  public void onFinish(){
    finished = true;
    activity.isScanRunning = false;
    activity.isOptimizing = true;
    // With no app listed there is nothing to boost: Boost Now shows the notice dialog instead.
    activity.needBoost = !activity.appAdapter.items.isEmpty();
    activity.btnBoostNow.setEnabled(true);
    activity.btnBoostNow.setText(R.string.boost_now);
    activity.textViewRunnungHeader.setText(R.string.completed);
  }
}
