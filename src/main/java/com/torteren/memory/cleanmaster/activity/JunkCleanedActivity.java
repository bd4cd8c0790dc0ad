/*
 * Shows the result screen after junk cleaning. It reads the cleaned amount from the launching
 * intent and, when the amount is positive, formats it into the cleared_ok string.
 */
package com.torteren.memory.cleanmaster.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import app.ui.callback.ToolbarActivity;
import app.notification.tools.AppUtil;

import butterknife.BindView;

import com.torteren.memory.cleanmaster.R;

public class JunkCleanedActivity extends ToolbarActivity {

    @BindView (R.id.textViewCleaned)
    public TextView textViewCleaned;

    /**
     * Self-reference used as the Context for formatting.
     */
    public final JunkCleanedActivity activity = this;
    @Override
    public void onCreate (Bundle savedInstanceState) {
        super.onCreate (savedInstanceState);
        initContentView (R.layout.activity_junk_cleaned);

        setTitleText (getResources ().getString (R.string.junk));

        Intent intent = getIntent ();
        // A missing extra reads as -1. Zero or negative values leave the layout's own text
        // unchanged, so no zero-size message is shown.
        long cleaned = intent.getLongExtra ("CLEANED_LONG", -1);
        if (cleaned > 0) {
            String cleanedText = AppUtil.formatFileSize (activity, cleaned);
            textViewCleaned.setText (getResources ()
                    .getString (R.string.cleared_ok, cleanedText));
        }
    }
}
