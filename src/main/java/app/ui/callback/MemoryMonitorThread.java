/*
 * Runs the same once-a-second poll for Main2Activity. Each pass posts a Runnable that reads
 * getMemoryInfo and stores both values, joined by "-", in the view model's memoryText. The thread
 * then sleeps 1000 ms.
 */
package app.ui.callback;

import app.clean.model.CleanViewModel;
import app.notification.tools.AppUtil;

import com.torteren.memory.cleanmaster.activity.Main2Activity;

// Background thread refreshing the memory text every second while the activity is in the foreground
public final class MemoryMonitorThread extends Thread {
  public final Main2Activity activity;

  public MemoryMonitorThread(Main2Activity activity) {
    super();
    this.activity = activity;
  }

  @Override
  public void run() {
    // The flag is checked once per pass, so a Runnable posted just before it clears can still run
    // afterwards.
    while (activity.isForeground) {
      try {
        activity.runOnUiThread(
          new Runnable() {
            public final void run() {
              long[] info = AppUtil.getMemoryInfo(activity);
              CleanViewModel viewModel = activity.viewModel;
              // Example: a pair {4000, 1500} becomes "4000-1500".
              String memoryText = String.valueOf(info[0]) + "-" + info[1];
              viewModel.memoryText.setValue(memoryText);
            }
          }
        );
      } catch (Exception e) {
        e.printStackTrace();
      }

      try {
        Thread.sleep(1000L);
      } catch (InterruptedException e) {
        e.printStackTrace();
      }
    }

  }
}
