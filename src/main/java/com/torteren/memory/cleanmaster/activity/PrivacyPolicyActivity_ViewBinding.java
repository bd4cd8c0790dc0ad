/*
 * Assigns the policy TextView found under source to target.textViewPolicyContent, and throws if
 * that id is absent. unbind() clears the target reference and then the field. Because the target
 * is cleared first, a second call throws.
 */
package com.torteren.memory.cleanmaster.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.torteren.memory.cleanmaster.R;

public class PrivacyPolicyActivity_ViewBinding implements Unbinder {
    public PrivacyPolicyActivity target;

    @UiThread
    public PrivacyPolicyActivity_ViewBinding(PrivacyPolicyActivity target, View source) {
        this.target = target;
        target.textViewPolicyContent = Utils.findRequiredViewAsType(source, R.id.textViewPolicyContent, "field 'textViewPolicyContent'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PrivacyPolicyActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.textViewPolicyContent = null;
    }
}
