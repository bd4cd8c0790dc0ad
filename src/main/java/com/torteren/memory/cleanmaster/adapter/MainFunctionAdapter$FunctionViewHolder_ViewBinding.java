/*
 * Implements ButterKnife's Unbinder for MainFunctionAdapter$FunctionViewHolder: the constructor
 * keeps the target and looks up the btnFunction view as a Button, and unbind throws
 * IllegalStateException whenever it is called.
 */
package com.torteren.memory.cleanmaster.adapter;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.torteren.memory.cleanmaster.R;

public class MainFunctionAdapter$FunctionViewHolder_ViewBinding implements Unbinder {
    public MainFunctionAdapter$FunctionViewHolder target;

    @UiThread
    public MainFunctionAdapter$FunctionViewHolder_ViewBinding(MainFunctionAdapter$FunctionViewHolder target, View view) {
        this.target = target;
        // The lookup throws if the given view has no btnFunction child of class Button.
        Button btnFunction = Utils.findRequiredViewAsType(view, R.id.btnFunction, "field 'btnFunction'", Button.class);
        throw null;
    }

    @Override
    @CallSuper
    public void unbind() {
        throw new IllegalStateException("Bindings already cleared.");
    }
}
