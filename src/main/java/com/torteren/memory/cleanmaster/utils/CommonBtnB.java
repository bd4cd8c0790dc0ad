/*
 * A StyledButton with the B text-color list, a text shadow and the B background, all applied by
 * initStyle from both constructors.
 */
package com.torteren.memory.cleanmaster.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;

import app.clean.main.core.widget.StyledButton;
import com.torteren.memory.cleanmaster.R;

public class CommonBtnB extends StyledButton {
    public CommonBtnB(Context context) {
        super(context);
        initStyle();
    }

    public CommonBtnB(Context context, AttributeSet attrs) {
        super(context, attrs);
        initStyle();
    }

    /**
     * The lint suppression covers passing a drawable resource id where a color-state-list id is
     * expected.
     */
    @SuppressLint("ResourceType")
    public final void initStyle() {
        setTextColor(getResources().getColorStateList(R.drawable.btn_text_color_b));
        // The shadow has blur radius 3 and is offset 0 px horizontally and 2 px downward.
        setShadowLayer(3, 0, 2, 0x26000000);
        setBackgroundResource(R.drawable.btn_b_bg);
    }
}
