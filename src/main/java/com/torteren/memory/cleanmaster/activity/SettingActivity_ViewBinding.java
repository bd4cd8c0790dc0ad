/*
 * Wires the settings screen's two buttons. A policy click calls target.navigateTo with
 * PrivacyPolicyActivity, and a terms click calls it with TermOfServiceActivity; both pass false.
 * Only btnPolicy is stored on the target. Both clicked views are kept here so unbind() can detach
 * their listeners, and unbind() throws if the target was already cleared.
 */
package com.torteren.memory.cleanmaster.activity;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import app.ui.binding.ClickDebouncer;
import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.torteren.memory.cleanmaster.R;

public class SettingActivity_ViewBinding implements Unbinder {
    public SettingActivity target;

    public View policyView;

    public View termsView;

    @UiThread
    public SettingActivity_ViewBinding(final SettingActivity target, View source) {
        this.target = target;
        View view = Utils.findRequiredView(source, R.id.btnPolicy, "field 'btnPolicy' and method 'onPolicyClick'");
        target.btnPolicy = Utils.castView(view, R.id.btnPolicy, "field 'btnPolicy'", Button.class);
        this.policyView = view;
        view.setOnClickListener(new ClickDebouncer() {
            @Override
            public void onDebouncedClick(View v) {
                target.navigateTo(PrivacyPolicyActivity.class, false);
            }
        });
        View view2 = Utils.findRequiredView(source, R.id.btnTerms, "field 'btnTerms' and method 'onTermsClick'");
        // The cast still checks that the view is a Button, but the terms button has no target
        // field to fill.
        Button button = Utils.castView(view2, R.id.btnTerms, "field 'btnTerms'", Button.class);
        this.termsView = view2;
        view2.setOnClickListener(new ClickDebouncer() {
            @Override
            public void onDebouncedClick(View v) {
                target.navigateTo(TermOfServiceActivity.class, false);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SettingActivity settingActivity = this.target;
        if (settingActivity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        // After the target is cleared, both listeners are detached so clicks no longer reach the
        // activity captured by the anonymous handlers.
        this.policyView.setOnClickListener(null);
        this.policyView = null;
        this.termsView.setOnClickListener(null);
        this.termsView = null;
    }
}
