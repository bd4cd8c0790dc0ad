package app.permission;

import android.Manifest;

/**
 * The permission lists and fixed values that the screens share.
 */
public class PermissionRequest {
    /**
     * The app's own package: ToolbarActivity.verifyPackageIntegrity ends any other package.
     */
    public static final String expectedPackage = "com.torteren.memory.cleanmaster";

    /**
     * The storage permissions, requested with code 1002 everywhere.
     */
    public static final String[] storagePermissions = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /**
     * Recipients of the feedback mail of HelpFeedbackActivity.
     */
    public static final String[] feedbackEmails = {"support@cleanapp.example"};
}
