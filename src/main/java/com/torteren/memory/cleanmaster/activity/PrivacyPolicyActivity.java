/*
 * Shows the privacy policy read from the "privacy.policy" asset, converted from HTML by
 * AppUtil.fromHtmlText, in the TextView that PrivacyPolicyActivity_ViewBinding assigns, and runs
 * verifyPackageIntegrity on each resume.
 */
package com.torteren.memory.cleanmaster.activity;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import app.notification.tools.AppUtil;
import app.notification.tools.DimensionUtil;
import app.ui.callback.ToolbarActivity;

import com.torteren.memory.cleanmaster.R;

import java.io.InputStream;

public class PrivacyPolicyActivity extends ToolbarActivity {
    @BindView(R.id.textViewPolicyContent)
    public TextView textViewPolicyContent;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContentView(R.layout.activity_privacy_policy);
        setTitleText(getResources().getString(R.string.cl_act_name_privacy_policy));
        // Stays null when the asset can't be opened or read, and that null is still passed to
        // fromHtmlText below.
        String content = null;
        InputStream input = null;
        try {
            input = getAssets().open("privacy.policy");
            content = DimensionUtil.readString(input);
        } catch (Exception e) {
            // Open and read failures are swallowed here, so the screen still appears without the
            // policy text.
            e.getMessage();
        } finally {
            // The stream is closed in finally whether or not reading succeeded, and a failing
            // close is ignored.
            if (input != null) {
                try {
                    input.close();
                } catch (Exception e2) {
                }
            }
        }
        this.textViewPolicyContent.setText(AppUtil.fromHtmlText(content));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, not only after creation.
        verifyPackageIntegrity();
    }
}
