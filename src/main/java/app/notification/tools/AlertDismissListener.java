/*
 * Click listener that dismisses the AlertDialog given at construction, whichever view was clicked.
 */
package app.notification.tools;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

public final class AlertDismissListener
implements View.OnClickListener {
    private final AlertDialog dialog;

    @Override
    public final void onClick(View view) {
        this.dialog.dismiss();
    }

    public AlertDismissListener(AlertDialog alertDialog) {
        this.dialog = alertDialog;
    }
}
