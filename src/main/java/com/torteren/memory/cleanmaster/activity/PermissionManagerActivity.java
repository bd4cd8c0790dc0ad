/*
 * Lists three accesses the app uses (usage stats, external storage, notification listener) as rows
 * with a name, a description and an authorize button. onResume rebuilds the whole list, so
 * returning from a settings screen reflects any new grants. A button is shown only for an access
 * that is still missing, and its listener opens the matching dialog or runtime request.
 */
package com.torteren.memory.cleanmaster.activity;

import android.Manifest;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import butterknife.BindView;

import app.notification.tools.AppUtil;
import app.ui.callback.ToolbarActivity;

import com.torteren.memory.cleanmaster.R;

public class PermissionManagerActivity extends ToolbarActivity {

    /**
     * The activity reference used inside the click lambdas built in onResume.
     */
    public final PermissionManagerActivity activity = this;

    @BindView(R.id.layout_permission_list)
    public LinearLayout linearLayoutPermissionList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Initialize layout
        initContentView(R.layout.activity_permission_manager);
        setTitleText(getResources().getString(R.string.title_permission_manager));
    }

    @Override
    public void onResume() {
        super.onResume();

        this.verifyPackageIntegrity();

        // Remove existing permission views
        linearLayoutPermissionList.removeAllViews();

        // Usage access permission
        View.OnClickListener[] tasks = {null, null, null};
        if (!AppUtil.hasUsageStatsPermission(activity)) {
            tasks[0] = (view -> AppUtil.showUsageAccessDialog(activity));
        }

        // External storage permission
        if (!AppUtil.hasStoragePermissions(activity)) {
            // Requests read and write storage together under request code 1002.
            tasks[1] = (view -> ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1002));
        }

        // Check notification access permission
        boolean needsManualUpdate = true;
        String packageName = getPackageName();
        String enabledNotificationListeners = Settings.Secure.getString(this.getContentResolver(), "enabled_notification_listeners");
        if (enabledNotificationListeners != null) {
            if (enabledNotificationListeners.contains(packageName)) {
                needsManualUpdate = false;
            }
        }
        if (needsManualUpdate) {
            tasks[2] = (view -> AppUtil.showNotificationAccessDialog(activity));
        }

        // Both arrays are read at indexes 0 to 2 and must list the three accesses in the same
        // order as the tasks slots.
        final String[] permissionNames = getResources().getStringArray(R.array.permission_names);
        final String[] permissionDescriptions = getResources().getStringArray(R.array.permission_descriptions);
        linearLayoutPermissionList.addView(createPermissionView(permissionNames[0], permissionDescriptions[0], tasks[0]));
        linearLayoutPermissionList.addView(createPermissionView(permissionNames[1], permissionDescriptions[1], tasks[1]));
        linearLayoutPermissionList.addView(createPermissionView(permissionNames[2], permissionDescriptions[2], tasks[2]));
    }

    /**
     * Create a permission View for the provided properties
     * @param name name of the permission
     * @param description description of the permission
     * @param task Callback function to handle permission onClick event, or null to hide the button
     * @return a View created from the provided properties
     */
    public final View createPermissionView(String name, String description, View.OnClickListener task) {
        // The item is inflated with no parent, so it is created detached before being added to the
        // list.
        View permissionView = getLayoutInflater().inflate(R.layout.item_permission, null, false);
        TextView textViewPermissionName = permissionView.findViewById(R.id.text_view_permission_name);
        TextView textViewPermissionDescription = permissionView.findViewById(R.id.text_view_permission_description);
        textViewPermissionName.setText(name);
        textViewPermissionDescription.setText(description);

        Button buttonPermissionAuthorize = permissionView.findViewById(R.id.btn_permission_authorize);
        // A null task hides the button with GONE, so it takes no space in the row.
        if (task != null) {
            buttonPermissionAuthorize.setOnClickListener(task);
            buttonPermissionAuthorize.setVisibility(View.VISIBLE);
        } else {
            buttonPermissionAuthorize.setVisibility(View.GONE);
        }
        return permissionView;
    }
}
