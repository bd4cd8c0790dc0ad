/*
 * Lets one click through, then blocks clicks on every subclass until the posted reset runs on the
 * view's message queue.
 */
package app.ui.binding;

import android.view.View;

public abstract class ClickDebouncer implements View.OnClickListener {
    public static boolean enabled = true;
    public static final Runnable resetRunnable = ClickResetTask.instance;

    public abstract void onDebouncedClick(View v);

    @Override
    public final void onClick(View v) {
        if (ClickDebouncer.enabled) {
            ClickDebouncer.enabled = false;
            v.post(resetRunnable);
            this.onDebouncedClick(v);
        }
    }
}
