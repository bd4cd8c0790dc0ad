/*
 * Keeps CommonBtnB's text colors and shadow but swaps in the E background; the call runs after
 * super, so it replaces the B background that initStyle set.
 */
package com.torteren.memory.cleanmaster.utils;

import android.content.Context;
import android.util.AttributeSet;

import com.torteren.memory.cleanmaster.R;

public final class CommonBtnE extends CommonBtnB {
    public CommonBtnE(Context context) {
        super(context);
        setBackgroundResource(R.drawable.btn_e_bg);
    }

    public CommonBtnE(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundResource(R.drawable.btn_e_bg);
    }
}
