/*
 * While PhoneBoostActivity.monitoring is true, posts a UI update once a second. The update shows
 * used RAM as a percentage of total, plus the total and available sizes.
 */
package app.ui.callback;

import app.notification.tools.AppUtil;

import com.torteren.memory.cleanmaster.R;
import com.torteren.memory.cleanmaster.activity.PhoneBoostActivity;

public class PhoneBoostMonitorThread extends Thread {
  public final PhoneBoostActivity activity;
  public PhoneBoostMonitorThread(PhoneBoostActivity activity){ this.activity = activity; }
  @Override
  public void run(){
    while(activity.monitoring){
      try { activity.runOnUiThread(() -> {
        long[] info = AppUtil.getMemoryInfo(activity.activity);
        // info[0] is used as total and info[1] as available. Example: 4000 and 1000 give
        // (3000*100)/4000 = 75. info[0] must be non-zero or the division throws.
        int pct = Math.round(((info[0]-info[1])*100L)/info[0]);
        if(pct>100) pct=100;
        activity.textViewRamPercent.setText(String.valueOf(pct));
        String totalStr = AppUtil.formatFileSize(activity.activity, info[0]);
        String availStr = AppUtil.formatFileSize(activity.activity, info[1]);
        activity.textViewTotal.setText(activity.getString(R.string.total,totalStr));
        activity.textViewAvailable.setText(activity.getString(R.string.available,availStr));
      }); } catch (Exception e){ e.printStackTrace(); }
      try { Thread.sleep(1000); } catch (InterruptedException e){ e.printStackTrace(); }
    }
  }
}
