package app.clean.task;

import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

/**
 * What BoostTask reports to: the controller whose callback gets the start and the result, the
 * dialog's progress text (null when the dialog has none) and the dialog itself (may be null).
 */
public class ScanCallback {
    /**
     * Set once. BoostTask reads the controller's callback for both the start and the result, so
     * the controller must not be null.
     */
    public final DialogController controller;
    public final TextView progress;
    public final AlertDialog dialog;

    public ScanCallback(DialogController controller, TextView progress, AlertDialog dialog) {
        this.controller = controller;
        this.progress = progress;
        this.dialog = dialog;
    }
}
