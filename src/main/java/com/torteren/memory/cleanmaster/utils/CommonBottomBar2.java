/*
 * Bottom bar of three buttons whose backgrounds depend on how many are visible and where each one
 * falls. initViews inflates the layout and fills the inherited buttons array. updateButtonStyles
 * runs before every child draw and on drawable-state changes. It hides the view following each
 * button, then gives a lone visible button the single background. Otherwise the first visible
 * button gets the left style, middle ones the center style and the last the right style, and the
 * view after each non-last button is shown again.
 */
package com.torteren.memory.cleanmaster.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import app.clean.main.core.widget.BottomBarBase;
import com.torteren.memory.cleanmaster.R;

import java.util.ArrayList;
import java.util.List;

public class CommonBottomBar2 extends BottomBarBase {
    public LinearLayout buttonContainer;

    public CommonBottomBar2(Context context) {
        super(context);
        this.initViews();
    }

    public CommonBottomBar2(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initViews();
    }

    @Override
    public void initViews() {
        inflate(getContext(), R.layout.common_bottom_bar2, this);
        buttonContainer = findViewById(R.id.button_container);
        // Styling follows this array order rather than the container order, so the left, center
        // and right roles go to btn1, btn2 and btn3 in turn.
        buttons = new Button[]{
                findViewById(R.id.btn1),
                findViewById(R.id.btn2),
                findViewById(R.id.btn3)
        };
    }

    public final void updateButtonStyles() {
        if (buttons == null) return;
        List<Button> visibleButtons = new ArrayList<>();
        for (Button button : buttons) {
            // The child right after a button is treated as its separator; hiding every one first
            // means only separators after non-last visible buttons end up shown, and getChildAt
            // returns null past the last child.
            int y = buttonContainer.indexOfChild(button) + 1;
            View nextTripleLineShadow = buttonContainer.getChildAt(y);
            if (nextTripleLineShadow != null) {
                nextTripleLineShadow.setVisibility(GONE);
            }
            if (button.getVisibility() == VISIBLE) {
                visibleButtons.add(button);
            }
        }
        // Example: with btn1 and btn3 visible and btn2 gone, btn1 gets the left background and its
        // following view is shown, while btn3 gets the right background; with no visible buttons
        // the loop below does nothing.
        if (visibleButtons.size() == 1) {
            Button button = visibleButtons.get(0);
            button.setBackgroundResource(R.drawable.bottombar_btn_bg_only_one);
        } else {
            for (int i = 0; i < visibleButtons.size(); i++) {
                Button button = visibleButtons.get(i);
                if (i != visibleButtons.size() - 1) {
                    if (i == 0) {
                        button.setBackgroundResource(R.drawable.bottombar_btn_bg_left);
                    } else {
                        button.setBackgroundResource(R.drawable.bottombar_btn_bg_center);
                    }
                    // Text color is set only when more than one button is visible; a lone button
                    // keeps its current color.
                    button.setTextColor(getResources().getColor(R.color.white_a));
                    int y = buttonContainer.indexOfChild(button) + 1;
                    View shadowView = buttonContainer.getChildAt(y);
                    if (shadowView != null)
                        shadowView.setVisibility(VISIBLE);
                } else {
                    button.setBackgroundResource(R.drawable.bottombar_btn_bg_right);
                    button.setTextColor(getResources().getColor(R.color.white_a));
                }
            }
        }
        // The three top lines are recolored on every call as well, not just once.
        findViewById(R.id.top_line1).setBackgroundColor(getResources().getColor(R.color.common_line_color));
        findViewById(R.id.top_line2).setBackgroundColor(getResources().getColor(R.color.common_line_color));
        findViewById(R.id.top_line3).setBackgroundColor(getResources().getColor(R.color.common_line_color));
    }

    @Override
    public boolean drawChild(Canvas canvas, View child, long drawingTime) {
        // Restyling before each child draw lets a change in button visibility show up in the next
        // frame.
        updateButtonStyles();
        return super.drawChild(canvas, child, drawingTime);
    }

    @Override
    public void drawableStateChanged() {
        updateButtonStyles();
        super.drawableStateChanged();
    }
}
