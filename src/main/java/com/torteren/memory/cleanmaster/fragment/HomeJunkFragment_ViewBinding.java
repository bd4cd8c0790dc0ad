/*
 * Binds HomeJunkFragment's size texts, message text, layouts and action button, and holds the
 * button's click logic. A click first goes through ClickDebouncer and ClickThrottle.isThrottled.
 * Without usage access, the click shows AppUtil's usage-access dialog. With access and
 * actionEnabled set, it either requests the storage permissions or calls performJunkAction once
 * they are all held. unbind nulls the fragment's fields and removes the button's listener, and it
 * throws if called a second time.
 */
package com.torteren.memory.cleanmaster.fragment;

import android.os.Build;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentActivity;

import app.ui.binding.ClickDebouncer;
import butterknife.internal.Utils;

import butterknife.Unbinder;

import app.notification.tools.AppUtil;
import app.notification.tools.ClickThrottle;

import app.permission.PermissionRequest;

import com.torteren.memory.cleanmaster.R;

import java.util.Objects;

public class HomeJunkFragment_ViewBinding implements Unbinder {
    public HomeJunkFragment target;
    /**
     * Kept so unbind can remove the listener set below.
     */
    public View junkActionView;

    @UiThread
    public HomeJunkFragment_ViewBinding(final HomeJunkFragment target, View source) {
        this.target = target;
        target.textViewJunkSize = Utils.findRequiredViewAsType(source, R.id.text_view_junk_size, "field 'textViewJunkSize'", TextView.class);
        target.textViewJunkSizeSup = Utils.findRequiredViewAsType(source, R.id.text_view_junk_size_sup, "field 'textViewJunkSizeSup'", TextView.class);
        target.textViewJunkMessage = Utils.findRequiredViewAsType(source, R.id.text_view_junk_message, "field 'textViewJunkMessage'", TextView.class);

        // btn_junk_action is both the btnJunkAction field and the click target, so it is found
        // once.
        final View view = Utils.findRequiredView(source, R.id.btn_junk_action, "field 'btnJunkAction' and method 'onJunkActionClick'");
        target.btnJunkAction = Utils.castView(view, R.id.btn_junk_action, "field 'btnJunkAction'", Button.class);
        junkActionView = view;
        view.setOnClickListener(new ClickDebouncer() {
            @Override
            public void onDebouncedClick(View v) {
                // Clicks pass two throttles: ClickDebouncer and then ClickThrottle.isThrottled.
                if (!ClickThrottle.isThrottled()) {
                    if (target.usageAccessGranted) {
                        // With actionEnabled false, a click is ignored.
                        if (target.actionEnabled) {
                            if (!AppUtil.hasPermissions(target.getActivity(), PermissionRequest.storagePermissions)) {
                                FragmentActivity activity = target.getActivity();
                                String[] permissions = PermissionRequest.storagePermissions;
                                // Before Android M, permissions cannot be requested at runtime, so
                                // this branch does nothing on older releases.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                    try {
                                        // Set before the request call, so it stays true even when
                                        // requestPermissions throws.
                                        target.storageRequested = true;
                                        // The 1002 code comes back with the result in the
                                        // activity's onRequestPermissionsResult.
                                        ActivityCompat.requestPermissions(activity, permissions, 1002);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            } else {
                                target.performJunkAction();
                            }
                        }
                    } else {
                        // requireNonNull throws if the fragment is no longer attached to an
                        // activity.
                        AppUtil.showUsageAccessDialog(Objects.requireNonNull(target.getActivity()));
                    }
                }
            }
        });

        target.constraintLayoutJunkSize = Utils.findRequiredViewAsType(source, R.id.constraint_layout_junk_size, "field 'constraintLayoutJunkSize'", ConstraintLayout.class);
        target.layoutCleanedJustNow = Utils.findRequiredViewAsType(source, R.id.layout_cleaned_just_now, "field 'layoutCleanedJustNow'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HomeJunkFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first makes a repeated unbind throw at the check above.
        this.target = null;
        target.textViewJunkSize = null;
        target.textViewJunkSizeSup = null;
        target.textViewJunkMessage = null;
        target.btnJunkAction = null;
        target.constraintLayoutJunkSize = null;
        target.layoutCleanedJustNow = null;
        junkActionView.setOnClickListener(null);
        junkActionView = null;
    }
}
