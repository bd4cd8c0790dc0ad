/*
 * Shared runnable that re-enables clicks for all ClickDebouncer listeners when the view's queue
 * runs it.
 */
package app.ui.binding;

public final class ClickResetTask implements Runnable {
    public static final ClickResetTask instance = new ClickResetTask();

    private ClickResetTask() {
    }

    @Override
    public final void run() {
        ClickDebouncer.enabled = true;
    }
}
