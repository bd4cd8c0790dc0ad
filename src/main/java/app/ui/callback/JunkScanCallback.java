/*
 * Feeds progress from the cache-size scan into JunkActivity. Each reported app is added to the
 * adapter and the list is re-sorted. Then the percentage, message and running flag are updated,
 * and message 1004 goes to the activity's handler. When current reaches max, the scan UI is closed
 * and finished blocks later progress calls. onScanFinished does not check finished and always
 * calls finishScanUi.
 */
package app.ui.callback;

import android.content.Context;

import app.clean.model.AppInfo;
import app.clean.task.CacheSizeTask;

import com.torteren.memory.cleanmaster.R;
import com.torteren.memory.cleanmaster.activity.JunkActivity;
import com.torteren.memory.cleanmaster.adapter.AppListAdapter;

import java.util.Collections;
import java.util.List;

public class JunkScanCallback implements CacheSizeTask.ScanListener {
  public final JunkActivity activity;
  public boolean finished;

  public JunkScanCallback(JunkActivity activity) {
    this.activity = activity;
    this.finished = false;
  }

  @Override
  public void onScanStarted(Context context) {
    JunkActivity.startScanUi(activity);
  }

  @Override
  public void onScanProgress(Context context, AppInfo junkInfo, int current, int max, long totalSize) {
    if (finished) return; // ignore late callbacks
    if (junkInfo != null) {
      activity.adapter.addItem(junkInfo, true);
      AppListAdapter adapter = activity.adapter;
      try {
        // Sorting after each insertion keeps the list in appComparator order. If the sort throws,
        // the exception is caught and the list is still refreshed.
        Collections.sort(adapter.items, AppListAdapter.appComparator);
      } catch (Exception e) {
        e.toString();
      }
      adapter.notifyDataSetChanged();
      // progress in percent, kept within 0..100
      if ((activity.progress = current * 100 / max) < 0) {
        activity.progress = 0;
      }
      // Worked example: current 3 and max 8 give 300 / 8 = 37, because integer division drops the
      // fraction. max must be above zero, or the division throws.
      if (activity.progress > 100) {
        activity.progress = 100;
      }
      String message = activity.getResources().getString(R.string.scanning_app) + ": " + junkInfo.packageName;
      activity.textViewScanningMsg.setText(message);
      // is running condition
      activity.isScanRunning = activity.adapter.dirty;
      activity.handler.sendEmptyMessage(1004);
    }
    // This check runs even when junkInfo is null, so a final call with no item still ends the
    // scan.
    if (current >= max) {
      finished = true;
      activity.isScanRunning = activity.adapter.dirty;
      JunkActivity.finishScanUi(activity);
    } else {
      activity.isPaused = false;
      activity.isRunning = true;
    }
  }

  @Override
  public void onScanFinished(Context context, List<AppInfo> infos) {
    activity.isScanRunning = activity.adapter.dirty;
    JunkActivity.finishScanUi(activity);
  }
}
