/*
 * Binds the phone boost screen's views into public fields of a PhoneBoostActivity and attaches
 * click handlers to its boost and done buttons, and unbind() reverses this. The constructor looks
 * up each required view by id under source and stores it on the target. The two clickable views
 * are also kept here so unbind() can detach their listeners. A boost click that is not throttled
 * either builds a GIF progress dialog and starts a BoostTask, or shows a notice dialog when
 * target.needBoost is false. A done click finishes the activity.
 */
package com.torteren.memory.cleanmaster.activity;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.ClickDebouncer;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import app.notification.tools.AppUtil;
import app.notification.tools.ClickThrottle;
import app.ui.callback.PhoneBoostListener;
import app.clean.task.DialogController;
import app.clean.task.ScanCallback;
import app.clean.task.BoostTask;

import pl.droidsonroids.gif.GifDrawable;

import com.torteren.memory.cleanmaster.R;

public class PhoneBoostActivity_ViewBinding implements Unbinder {
    public PhoneBoostActivity target;

    /**
     * Kept so unbind() can remove the boost listener; the same view is also cast and stored in
     * target.btnBoostNow.
     */
    public View boostNowView;

    /**
     * The only reference this binding holds to the done button, used by unbind() to clear its
     * listener.
     */
    public View doneView;

    @UiThread
    public PhoneBoostActivity_ViewBinding(final PhoneBoostActivity target, View source) {
        this.target = target;
        target.constraintLayoutNoneOptimize = Utils.findRequiredViewAsType(source, R.id.constraintLayoutNoneOptimize, "field 'constraintLayoutNoneOptimize'", ConstraintLayout.class);
        target.constraintLayoutOptimize = Utils.findRequiredViewAsType(source, R.id.constraintLayoutOptimize, "field 'constraintLayoutOptimize'", ConstraintLayout.class);
        target.textViewRamPercent = Utils.findRequiredViewAsType(source, R.id.textViewRamPercent, "field 'textViewRamPercent'", TextView.class);
        target.textViewTotal = Utils.findRequiredViewAsType(source, R.id.textViewTotal, "field 'textViewTotal'", TextView.class);
        target.textViewAvailable = Utils.findRequiredViewAsType(source, R.id.textViewAvailable, "field 'textViewAvailable'", TextView.class);
        target.textViewAppCounter = Utils.findRequiredViewAsType(source, R.id.textViewAppCounter, "field 'textViewAppCounter'", TextView.class);
        target.textViewRunnungHeader = Utils.findRequiredViewAsType(source, R.id.textViewRunnungHeader, "field 'textViewRunnungHeader'", TextView.class);
        target.recyclerViewRunningAppList = Utils.findRequiredViewAsType(source, R.id.recyclerViewRunningAppList, "field 'recyclerViewRunningAppList'", RecyclerView.class);
        // The raw view is fetched first so the same object can be cast for the target field and
        // can also carry the listener. If btnBoostNow is absent from source, the lookup throws
        // rather than returning null.
        View view = Utils.findRequiredView(source, R.id.btnBoostNow, "field 'btnBoostNow' and method 'onBoostNowClick'");
        target.btnBoostNow = Utils.castView(view, R.id.btnBoostNow, "field 'btnBoostNow'", Button.class);
        this.boostNowView = view;
        view.setOnClickListener(new ClickDebouncer() {
            @Override
            public void onDebouncedClick(View v) {
                // A throttled click is dropped: neither the boost flow nor the notice dialog runs.
                if (!ClickThrottle.isThrottled()) {
                    if (target.needBoost) {
                        PhoneBoostListener listener = new PhoneBoostListener(target);
                        DialogController controller = new DialogController(listener);
                        Activity activity = target.activity;
                        try {
                            // Opening the asset GIF can throw. Any exception in this block skips
                            // everything after it, so no dialog is shown, no task starts, and only
                            // a stack trace is printed.
                            GifDrawable gif = new GifDrawable(activity.getAssets(), "anim_phone_boost.gif");
                            View dialogView = activity.getLayoutInflater().inflate(R.layout.dialog_phone_boost, null, false);
                            ((ImageView) dialogView.findViewById(R.id.gif_image_view)).setImageDrawable(gif);
                            DialogController.setupView(activity, dialogView);
                            AlertDialog dialog = AppUtil.buildAlertDialog(activity, dialogView, null, null, null, null, 0, false, true);
                            // buildAlertDialog may return null. The task still starts, and it gets the
                            // null dialog through ScanCallback.
                            if (dialog != null) {
                                Window window = dialog.getWindow();
                                if (window != null) {
                                    // The window background is set before show(), and only when
                                    // the dialog has a window.
                                    window.setBackgroundDrawable(new ColorDrawable(Color.BLACK));
                                }
                                dialog.show();
                            }
                            // The progress text view sits inside the same inflated dialog view.
                            // ScanCallback therefore gets the controller, that text view and the
                            // possibly null dialog together.
                            TextView progressView = dialogView.findViewById(R.id.textViewProgress);
                            ScanCallback callback = new ScanCallback(controller, progressView, dialog);
                            // THREAD_POOL_EXECUTOR runs the task on the shared AsyncTask pool
                            // instead of the serial default executor, so it does not wait behind
                            // other queued AsyncTasks.
                            new BoostTask(activity, callback).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        AppUtil.showNoticeDialog(target.activity);
                    }
                }
            }
        });
        View view2 = Utils.findRequiredView(source, R.id.btnDone, "field 'btnDone' and method 'onDoneClick'");
        Button button = Utils.castView(view2, R.id.btnDone, "field 'btnDone'", Button.class);
        this.doneView = view2;
        view2.setOnClickListener(new ClickDebouncer() {
            @Override
            public void onDebouncedClick(View v) {
                target.finish();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is read and cleared first, so a second unbind() finds null and throws.
        PhoneBoostActivity phoneBoostActivity = this.target;
        if (phoneBoostActivity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        phoneBoostActivity.constraintLayoutNoneOptimize = null;
        phoneBoostActivity.constraintLayoutOptimize = null;
        phoneBoostActivity.textViewRamPercent = null;
        phoneBoostActivity.textViewTotal = null;
        phoneBoostActivity.textViewAvailable = null;
        phoneBoostActivity.textViewAppCounter = null;
        phoneBoostActivity.textViewRunnungHeader = null;
        phoneBoostActivity.recyclerViewRunningAppList = null;
        phoneBoostActivity.btnBoostNow = null;
        // Listeners are removed before the view references are dropped. The done button has no
        // target field, so only its listener and this binding's reference are cleared.
        this.boostNowView.setOnClickListener(null);
        this.boostNowView = null;
        this.doneView.setOnClickListener(null);
        this.doneView = null;
    }
}
