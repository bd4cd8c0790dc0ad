package app.ui.callback;

import android.view.View;

/**
 * Listener for the primary back (navigation) button inside ToolbarActivity
 */
public class ToolbarBackListener implements View.OnClickListener {
  public final ToolbarActivity activity;

  public ToolbarBackListener(ToolbarActivity activity) {
    this.activity = activity;
  }

  /**
   * The toolbar navigation icon closes the current activity rather than navigating up.
   */
  @Override
  public void onClick(View v) {
    activity.finish();
  }
}
