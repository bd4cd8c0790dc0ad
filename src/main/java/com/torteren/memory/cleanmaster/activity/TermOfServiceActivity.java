/*
 * Terms of service screen that sets its layout and title in onCreate and runs
 * verifyPackageIntegrity on every resume, as the other toolbar screens here do.
 */
package com.torteren.memory.cleanmaster.activity;

import android.os.Bundle;

import app.ui.callback.ToolbarActivity;

import com.torteren.memory.cleanmaster.R;

public class TermOfServiceActivity extends ToolbarActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContentView(R.layout.activity_terms_of_service);
        setTitleText(getResources().getString(R.string.cl_act_name_terms_of_service));
    }

    @Override
    public void onResume() {
        super.onResume();
        verifyPackageIntegrity();
    }
}
