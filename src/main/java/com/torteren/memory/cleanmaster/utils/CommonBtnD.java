/*
 * A final StyledButton that sets the D text-color list and the D background in each constructor
 * after the StyledButton constructor has run, so these values replace any set there or through XML
 * attributes.
 */
package com.torteren.memory.cleanmaster.utils;

import android.content.Context;
import android.util.AttributeSet;

import app.clean.main.core.widget.StyledButton;
import com.torteren.memory.cleanmaster.R;

public final class CommonBtnD extends StyledButton {
    public CommonBtnD(Context context) {
        super(context);
        setTextColor(getResources().getColorStateList(R.drawable.btn_text_color_d));
        setBackgroundResource(R.drawable.btn_d_bg);
    }

    public CommonBtnD(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTextColor(getResources().getColorStateList(R.drawable.btn_text_color_d));
        setBackgroundResource(R.drawable.btn_d_bg);
    }
}
