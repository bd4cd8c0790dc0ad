package app.clean.main.core.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * Base of the common buttons, which set their own colours and background.
 */
public class StyledButton extends Button {
    /**
     * Constructor for code. Layout inflation calls the two-argument one.
     */
    public StyledButton(Context context) {
        super(context);
    }

    public StyledButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
