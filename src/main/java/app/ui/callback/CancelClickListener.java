package app.ui.callback;

import android.view.View;

import com.torteren.memory.cleanmaster.activity.SplashActivity;

/**
 * Exit button of the agreement dialog: without consent the app does not go on, so the splash
 * closes.
 */
public class CancelClickListener implements View.OnClickListener {
    public final SplashActivity activity;

    public CancelClickListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Ends only the splash activity; other activities in the task stay.
        activity.finish();
    }
}
