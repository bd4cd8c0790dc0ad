/*
 * Builds a dialog from the agreement layout that only its close button dismisses, and lets the
 * caller set its title and show or hide any view in it by id.
 */
package app.permission;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.torteren.memory.cleanmaster.R;
import com.torteren.memory.cleanmaster.utils.CommonBottomBar2;

/**
 * Dialog with a title, a message and a bottom bar of buttons; the caller fills them in.
 */
public class AgreementDialog extends Dialog {
    public final TextView textViewTitle;
    public final TextView textViewMessage;
    public final CommonBottomBar2 buttonBar;

    public AgreementDialog(Activity activity) {
        super(activity);
        setContentView(R.layout.dialog_agreement);
        setCanceledOnTouchOutside(false);
        // These lookups must come after setContentView; before it findViewById finds nothing.
        textViewTitle = findViewById(R.id.textViewTitle);
        textViewMessage = findViewById(R.id.textViewMessage);
        buttonBar = findViewById(R.id.buttonBar);
        findViewById(R.id.btn_close).setOnClickListener(v -> dismiss());
    }

    @Override
    public void setTitle(CharSequence title) {
        // Writes to the layout's own title view instead of the window title.
        textViewTitle.setText(title);
    }

    public void setViewVisible(int id, boolean visible) {
        findViewById(id).setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
