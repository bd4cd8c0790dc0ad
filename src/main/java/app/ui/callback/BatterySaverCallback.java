/*
 * Holds scan state for BatterySaverActivity's usage scan: a step counter that starts at 1 and a
 * finished flag. Its body adds no listener methods of its own.
 */
package app.ui.callback;

import app.clean.task.UsageScanTask;

import com.torteren.memory.cleanmaster.activity.BatterySaverActivity;

public class BatterySaverCallback implements UsageScanTask.UsageCallback {
  public final BatterySaverActivity activity;
  public int step;
  public boolean finished;
  public BatterySaverCallback(BatterySaverActivity activity) {
    this.activity = activity;
    step = 1;
  }
}
