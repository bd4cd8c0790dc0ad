package com.torteren.memory.cleanmaster.activity;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.RadioButton;

import app.ui.callback.ToolbarActivity;

import com.torteren.memory.cleanmaster.R;

/**
 * Feedback form sent by e-mail; the binding checks the fields and opens the mail chooser.
 */
public class HelpFeedbackActivity extends ToolbarActivity {
    public final HelpFeedbackActivity activity = this;
    public EditText editTextFeedbackDetail;
    public EditText editTextFeedbackEmail;
    public RadioButton rbFeedbackBugs;
    public RadioButton rbFeedbackOther;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContentView(R.layout.activity_help_feedback);
        setTitleText(getResources().getString(R.string.title_help_feedback));
    }
}
