/*
 * Settings screen that sets its layout and title on creation and runs verifyPackageIntegrity on
 * each resume. Its policy and terms clicks are wired by SettingActivity_ViewBinding.
 */
package com.torteren.memory.cleanmaster.activity;

import android.os.Bundle;
import android.widget.Button;

import butterknife.BindView;

import app.ui.callback.ToolbarActivity;

import com.torteren.memory.cleanmaster.R;

public class SettingActivity extends ToolbarActivity {
    @BindView(R.id.btnPolicy)
    public Button btnPolicy;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContentView(R.layout.activity_setting);
        setTitleText(getResources().getString(R.string.cl_menu_setting));
    }

    @Override
    public void onResume() {
        super.onResume();
        verifyPackageIntegrity();
    }
}
