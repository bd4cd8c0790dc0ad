/*
 * Polls memory once a second while MainActivity is resumed. Each pass posts a task to the UI
 * thread that writes the two getMemoryInfo values, joined by "-", into the view model's
 * memoryText. The loop ends at the first check after resumed turns false.
 */
package app.ui.callback;

import app.notification.tools.AppUtil;

import com.torteren.memory.cleanmaster.activity.MainActivity;

public class MainMonitorThread extends Thread {
    public final MainActivity activity;
    public MainMonitorThread(MainActivity act) { this.activity = act; }

    @Override
    public void run() {
        while (activity.resumed) {
            try {
                activity.runOnUiThread(() -> {
                    long[] mem = AppUtil.getMemoryInfo(activity.activity);
                    activity.viewModel.memoryText.setValue(mem[0] + "-" + mem[1]);
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
