package app.clean.main.core.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * A bar of buttons that a subclass inflates in initViews. The first button cancels, the second
 * confirms.
 */
public abstract class BottomBarBase extends LinearLayout {
    /**
     * Filled by initViews. It needs at least two buttons before either getter is called: index 0
     * is cancel and 1 is OK.
     */
    public Button[] buttons;

    public BottomBarBase(Context context) {
        super(context);
    }

    public BottomBarBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // Called by the subclass constructors, once its own fields exist
    public abstract void initViews();

    public Button getButtonCancel() {
        return buttons[0];
    }

    public Button getButtonOK() {
        return buttons[1];
    }
}
