/*
 * Shared single instance of a dialog button listener that dismisses the dialog for any button
 * index.
 */
package app.notification.tools;

import android.content.DialogInterface;

public final class DismissDialogListener
implements DialogInterface.OnClickListener {
    public static final DismissDialogListener instance = new DismissDialogListener();

    private DismissDialogListener() {
    }

    @Override
    public final void onClick(DialogInterface dialog, int n) {
        dialog.dismiss();
    }
}
