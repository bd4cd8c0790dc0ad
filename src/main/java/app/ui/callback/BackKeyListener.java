/*
 * Key listener for a dialog that consumes the Back key, so the dialog cannot be closed with Back;
 * every other key passes through.
 */
package app.ui.callback;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.torteren.memory.cleanmaster.activity.SplashActivity;

public class BackKeyListener implements DialogInterface.OnKeyListener {
    public BackKeyListener(SplashActivity ignoredActivity) {
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return keyCode == KeyEvent.KEYCODE_BACK;
    }
}
