/*
 * Finishes a junk clean. It marks the clean as done on the view model and opens
 * JunkCleanedActivity with the freed byte count. One second later it dismisses the dialog and
 * shows the cleaned-just-now layout.
 */
package app.ui.callback;

import android.content.Intent;
import android.os.Handler;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import app.clean.task.DialogController;

import com.torteren.memory.cleanmaster.activity.JunkActivity;
import com.torteren.memory.cleanmaster.activity.JunkCleanedActivity;

public class JunkCleanListener implements DialogController.DialogCallback {
    public final JunkActivity activity;
    public JunkCleanListener(JunkActivity activity) { this.activity = activity; }

    @Override
    public void onStart() { }

    /**
     * payload must hold a Long at index 0. An empty array or another type there throws before the
     * dialog is dismissed.
     */
    @Override
    public void onOperationDone(AlertDialog dialog, Object[] payload) {
        // Signal that the cleanup has ended
        activity.viewModel.cleanDone.setValue(true);
        // payload[0] is the byte count DialogController.start deleted.
        activity.startActivity(new Intent(activity, JunkCleanedActivity.class).putExtra("CLEANED_LONG", (Long) payload[0]));
        // The delayed dismissal runs after startActivity has been called, so the dialog stays up
        // while the next screen opens.
        new Handler().postDelayed(() -> {
            if (dialog != null) dialog.dismiss();
            activity.layoutCleanedJustNow.setVisibility(View.VISIBLE);
        }, 1000);
    }
}
