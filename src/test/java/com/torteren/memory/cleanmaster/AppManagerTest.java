/*
 * Robolectric tests for the permission manager, the application manager with its installed and
 * APK-file lists, the battery-low receiver, and the agreement button bar and styled buttons. Each
 * test fakes system state through shadows (app ops, package manager, storage stats and volumes,
 * secure settings) and drives activities with ActivityController. Before asserting, it idles the
 * main looper so posted work and background scans have landed. reset runs before every test and
 * clears static state that would otherwise carry over between tests in the same JVM. The helpers
 * set usage access, lay views out at a fixed size, read text and background ids, and install fake
 * launchable apps.
 */
package com.torteren.memory.cleanmaster;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.app.usage.*;
import android.content.*;
import android.content.pm.*;
import android.graphics.*;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.Process;
import android.os.storage.*;
import android.provider.Settings;
import android.view.*;
import android.widget.*;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.notification.tools.*;
import app.permission.AgreementDialog;

import com.torteren.memory.cleanmaster.activity.*;
import com.torteren.memory.cleanmaster.adapter.ApkFilesAdapter;
import com.torteren.memory.cleanmaster.fragment.*;
import com.torteren.memory.cleanmaster.service.NotificationService;
import com.torteren.memory.cleanmaster.utils.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

import java.io.File;
import java.nio.file.*;
import java.util.UUID;

@RunWith(RobolectricTestRunner.class)
public class AppManagerTest extends AppTestBase {
    Application app;

    @Before
    public void reset() throws Exception {
        // ButterKnife's click debounce is re-enabled by a main-looper post that an earlier test may have dropped
        java.lang.reflect.Field debounce = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        debounce.setAccessible(true);
        debounce.set(null, true);
        // Static caches outlive a single test. Clearing the cached prefs and the last click time
        // keeps one test's stored values and clicks from affecting the next test.
        PrefsUtils.prefs = null;
        ClickThrottle.lastClickTime = 0;
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * Sets the usage-stats app-op for this uid and package. MODE_IGNORED makes the app see no
     * usage access, and MODE_ALLOWED grants it.
     */
    void usageAccess(int mode) {
        shadowOf(app.getSystemService(AppOpsManager.class))
                .setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.getPackageName(), mode);
    }

    static void layout(View view) {
        // measure(0, 0) passes UNSPECIFIED specs, and the fixed 480x1600 layout makes a
        // RecyclerView create child views for its rows. Without a layout, getChildCount would stay
        // 0.
        view.measure(0, 0);
        view.layout(0, 0, 480, 1600);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static int bg(View view) {
        // Returns the drawable resource id the background was inflated from, so tests can compare
        // it directly with R.drawable ids.
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    static View usageDialogPager() {
        // Only the usage-access dialog contains dots_view. The result is null when the latest
        // dialog is any other dialog, which is how the test at 192 tells the dialogs apart.
        return ShadowDialog.getLatestDialog().findViewById(R.id.dots_view);
    }

    /** A user app with a launcher activity, an icon and storage stats on the volume. */
    void installApp(String pkg, String label, UUID volume, long data, long cache, long code) {
        // The app is installed with a label, a MAIN/LAUNCHER filter on pkg.Main so it counts as
        // launchable, an icon, and storage stats keyed by volume UUID, package and the current
        // user.
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = label;
        shadowOf(app.getPackageManager()).installPackage(info);
        ComponentName main = new ComponentName(pkg, pkg + ".Main");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, filter);
        shadowOf(app.getPackageManager()).setApplicationIcon(pkg, new ColorDrawable());
        StorageStats stats = new StorageStats();
        stats.dataBytes = data;
        stats.cacheBytes = cache;
        stats.codeBytes = code;
        shadowOf(app.getSystemService(StorageStatsManager.class)).addStorageStats(volume, pkg, Process.myUserHandle(), stats);
    }

    @Test
    public void permissionManagerOffersMissingPermissionsOnly() {
        // Usage access is ignored, storage is denied and no notification listener is enabled, so
        // all three permission rows are missing.
        usageAccess(AppOpsManager.MODE_IGNORED);
        shadowOf(app).denyPermissions(READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE);
        ActivityController<PermissionManagerActivity> controller = Robolectric.buildActivity(PermissionManagerActivity.class).setup();
        ViewGroup rows = controller.get().linearLayoutPermissionList;
        assertEquals(3, rows.getChildCount());
        for (int i = 0; i < 3; i++) {
            assertEquals(app.getResources().getStringArray(R.array.permission_names)[i], text(rows.getChildAt(i), R.id.text_view_permission_name));
            assertEquals(app.getResources().getStringArray(R.array.permission_descriptions)[i], text(rows.getChildAt(i), R.id.text_view_permission_description));
            View button = rows.getChildAt(i).findViewById(R.id.btn_permission_authorize);
            assertEquals(View.VISIBLE, button.getVisibility());
            // Clicking the first row opens the usage-access dialog. After the loop, the last
            // permission request and the latest dialog show what the other two rows did.
            button.performClick();
            if (i == 0) assertNotNull(usageDialogPager());
        }
        ShadowActivity.PermissionsRequest request = shadowOf(controller.get()).getLastRequestedPermission();
        assertEquals(1002, request.requestCode);
        assertArrayEquals(new String[]{READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE}, request.requestedPermissions);
        assertNull(usageDialogPager()); // the notification access dialog
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_allow).performClick();
        assertEquals("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS", shadowOf(app).getNextStartedActivity().getAction());

        // granted while away: the rows are rebuilt without buttons
        usageAccess(AppOpsManager.MODE_ALLOWED);
        shadowOf(app).grantPermissions(READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE);
        // The enabled_notification_listeners setting holds flattened component names. Putting this
        // app's NotificationService there counts as notification access.
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                new ComponentName(app, NotificationService.class).flattenToString());
        // Pause and resume simulate returning from the settings screens. On resume the rows are
        // rebuilt from the current grants.
        controller.pause().resume();
        assertEquals(3, rows.getChildCount());
        for (int i = 0; i < 3; i++) {
            assertEquals(View.GONE, rows.getChildAt(i).findViewById(R.id.btn_permission_authorize).getVisibility());
        }
    }

    @Test
    public void appManagerWithoutUsageAccessShowsTheGrantBanner() throws Exception {
        usageAccess(AppOpsManager.MODE_IGNORED);
        installApp("com.a", "Zulu", StorageManager.UUID_DEFAULT, 1, 1, 1);
        ActivityController<ApplicationManagerActivity> controller = Robolectric.buildActivity(ApplicationManagerActivity.class).setup();
        ApplicationManagerActivity activity = controller.get();
        assertEquals(View.VISIBLE, activity.layoutGrant.getVisibility());
        activity.findViewById(R.id.btn_grant).performClick();
        assertNotNull(usageDialogPager());

        // the scan that could not run ends, and runs once access is granted
        InstalledFragment installed = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof InstalledFragment) installed = (InstalledFragment) f;
        }
        // Polls for up to 40 × 25 ms = 1 s, idling the main looper each turn so the scan's
        // results, posted back to the main thread, are delivered.
        for (int i = 0; i < 40 && installed.scanning; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(View.GONE, installed.progressScanning.getVisibility());
        usageAccess(AppOpsManager.MODE_ALLOWED);
        // Resuming after access is granted starts the scan again. scanDone then marks that it
        // finished.
        controller.pause().resume();
        for (int i = 0; i < 40 && !installed.scanDone; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // com.a is the only installed launchable app, so the list holds exactly one entry.
        assertEquals(1, installed.adapter.apps.size());
    }

    @Test
    public void appManagerListsOpensAndUninstallsAppsAndApkFiles() throws Exception {
        File storage = Environment.getExternalStorageDirectory();
        // A mounted primary volume at the external storage directory. Its UUID keys the storage
        // stats that give app sizes.
        StorageVolume volume = new StorageVolumeBuilder("primary", storage, "Internal", Process.myUserHandle(), Environment.MEDIA_MOUNTED).build();
        shadowOf(app.getSystemService(StorageManager.class)).addStorageVolume(volume);
        // a removable card whose id is no UUID holds no app stats
        shadowOf(app.getSystemService(StorageManager.class)).addStorageVolume(new StorageVolumeBuilder("sd", storage, "SD card",
                Process.myUserHandle(), Environment.MEDIA_MOUNTED).setFsUuid("1234-ABCD").build());
        // Zulu's size is data + cache + code = 10,000,000 + 2,000,000 + 30,000,000 = 42,000,000
        // bytes, checked at 283.
        installApp("com.a", "Zulu", UUID.fromString(volume.getUuid()), 10_000_000L, 2_000_000L, 30_000_000L);
        installApp("com.b", "Alpha", UUID.fromString(volume.getUuid()), 1_000_000L, 0, 1_000_000L);
        File download = new File(storage, "Download");
        download.mkdirs();
        // a package made by the build (this app's own, so installed), an archive of com.b as the
        // package parser reads it, and one that it cannot read
        File own = new File(download, "cleaner.apk");
        Files.copy(Paths.get("target/resources.ap_"), own.toPath());
        File alpha = new File(download, "alpha.apk");
        // 1234 zero bytes appear as "1.21 KB" at 297, since 1234 / 1024 ≈ 1.205.
        Files.write(alpha.toPath(), new byte[1234]);
        Files.write(new File(storage, "broken.apk").toPath(), new byte[1234]);
        PackageInfo archived = new PackageInfo();
        archived.packageName = "com.b";
        archived.applicationInfo = new ApplicationInfo();
        archived.applicationInfo.packageName = "com.b";
        archived.applicationInfo.nonLocalizedLabel = "Alpha";
        // Makes the package archive lookup for alpha.apk return com.b's info. The row is therefore
        // labelled Alpha and counts as installed while com.b is installed.
        shadowOf(app.getPackageManager()).setPackageArchiveInfo(alpha.getPath(), archived);

        ApplicationManagerActivity activity = Robolectric.buildActivity(ApplicationManagerActivity.class).setup().get();
        // The downloaded-APK tab comes first and the all-apps tab second.
        assertEquals(app.getString(R.string.application_manager_tab_downloaded), activity.appManagerTabs.getTabAt(0).getText());
        assertEquals(app.getString(R.string.application_manager_tab_all), activity.appManagerTabs.getTabAt(1).getText());
        // No usage-stats mode is set in this test, and the grant banner stays hidden.
        assertEquals(View.GONE, activity.layoutGrant.getVisibility());
        InstalledFragment installed = null;
        ApkFilesFragment apks = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof InstalledFragment) installed = (InstalledFragment) f;
            if (f instanceof ApkFilesFragment) apks = (ApkFilesFragment) f;
        }
        // Waits for both the installed-app scan and the APK-file scan, up to 200 × 25 ms = 5 s.
        for (int i = 0; i < 200 && !(installed.scanDone && apks.scanDone); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }

        RecyclerView list = installed.recyclerViewInstalledApps;
        layout(list);
        assertEquals(2, list.getChildCount());
        // Rows are ordered by label: Alpha comes before Zulu although it was installed after it.
        assertEquals("Alpha", text(list.getChildAt(0), R.id.textViewAppName));
        assertEquals("Zulu", text(list.getChildAt(1), R.id.textViewAppName));
        assertEquals(AppUtil.formatFileSize(app, 42_000_000L), text(list.getChildAt(1), R.id.textViewAppSize));
        // Clicking a row starts that app's launcher activity, com.a.Main.
        list.getChildAt(1).findViewById(R.id.constraintLayoutAppItem).performClick();
        assertEquals(new ComponentName("com.a", "com.a.Main"), shadowOf(app).getNextStartedActivity().getComponent());

        RecyclerView files = apks.recyclerViewApkFiles;
        layout(files);
        // Only cleaner.apk and alpha.apk produce rows; broken.apk does not appear.
        assertEquals(2, files.getChildCount());
        View alphaRow = null;
        for (int i = 0; i < 2; i++) {
            View row = files.getChildAt(i);
            // The row for the build's own package carries this app's name, so the other row is
            // Alpha's.
            if (!text(row, R.id.textViewAppName).equals(app.getString(R.string.app_name))) alphaRow = row;
            // Both packages are installed, so each row shows the installed label and hides the
            // install button.
            assertEquals(View.VISIBLE, row.findViewById(R.id.textViewInstalled).getVisibility());
            assertEquals(View.GONE, row.findViewById(R.id.btnInstall).getVisibility());
        }
        assertEquals("Alpha 1.21 KB", text(alphaRow, R.id.textViewAppName) + " " + text(alphaRow, R.id.textViewAppSize));
        files.getAdapter().notifyDataSetChanged();
        layout(files);
        // After rebinding every row, the adapter still tracks two holders, one per row.
        assertEquals(2, ((ApkFilesAdapter) files.getAdapter()).viewHolders.size());

        // Resetting the throttle keeps this click from being swallowed as too close to the row
        // click at 284.
        ClickThrottle.lastClickTime = 0;
        list.getChildAt(0).findViewById(R.id.btnUninstall).performClick();
        Intent uninstall = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_UNINSTALL_PACKAGE, uninstall.getAction());
        assertEquals("package:com.b", uninstall.getDataString());
        // Deleting the package and broadcasting PACKAGE_REMOVED stands in for a real uninstall.
        // Idling delivers the broadcast, which drops com.b from the list and flips Alpha's APK row
        // to show the install button.
        shadowOf(app.getPackageManager()).deletePackage("com.b");
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.b")));
        shadowOf(Looper.getMainLooper()).idle();
        layout(list);
        assertEquals(1, list.getChildCount());
        assertEquals("Zulu", text(list.getChildAt(0), R.id.textViewAppName));
        assertEquals(View.VISIBLE, alphaRow.findViewById(R.id.btnInstall).getVisibility());
        assertEquals(View.GONE, alphaRow.findViewById(R.id.textViewInstalled).getVisibility());

        ClickThrottle.lastClickTime = 0;
        alphaRow.findViewById(R.id.btnInstall).performClick();
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The install intent carries a FileProvider content URI under the app's package authority,
        // using the external root and the file's path below storage, with the APK MIME type.
        assertEquals("content://" + app.getPackageName() + ".fileprovider/external/Download/alpha.apk", install.getDataString());
    }

    @Test
    public void batteryLowKeepsTheFirstTime() throws Exception {
        // The first low-battery broadcast stores a time. The second, sent at least 5 ms later,
        // would write a different time if it overwrote the first.
        app.sendBroadcast(new Intent(Intent.ACTION_BATTERY_LOW));
        shadowOf(Looper.getMainLooper()).idle();
        long first = PrefsUtils.getPrefs(app).getLong("shared.pref.battery.low.time", 0);
        assertTrue(first > 0);
        Thread.sleep(5);
        app.sendBroadcast(new Intent(Intent.ACTION_BATTERY_LOW));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(first, PrefsUtils.getPrefs(app).getLong("shared.pref.battery.low.time", 0));
    }

    @Test
    public void agreementBarStylesItsVisibleButtons() {
        // On first run the splash shows the AgreementDialog, whose button bar is a
        // CommonBottomBar2.
        Robolectric.buildActivity(SplashActivity.class).setup();
        CommonBottomBar2 bar = ((AgreementDialog) ShadowDialog.getLatestDialog()).buttonBar;
        Button[] b = bar.buttons;
        View line1 = bar.findViewById(R.id.top_line1), line2 = bar.findViewById(R.id.top_line2);
        Canvas canvas = new Canvas(Bitmap.createBitmap(480, 200, Bitmap.Config.ARGB_8888));
        layout(bar);
        // Each check follows a draw, as the bar picks backgrounds and divider lines from whichever
        // buttons are visible when drawn.
        bar.draw(canvas);
        // With buttons 0 and 1 visible, they take the left and right backgrounds, and only the
        // first divider line shows.
        assertArrayEquals(new int[]{R.drawable.bottombar_btn_bg_left, R.drawable.bottombar_btn_bg_right}, new int[]{bg(b[0]), bg(b[1])});
        assertEquals(app.getColor(R.color.white_a), b[1].getCurrentTextColor());
        assertEquals(View.VISIBLE, line1.getVisibility());
        assertEquals(View.GONE, line2.getVisibility());

        // With all three buttons visible, the middle one takes the center background, the last
        // takes the right, and the second divider appears.
        b[2].setVisibility(View.VISIBLE);
        bar.draw(canvas);
        assertArrayEquals(new int[]{R.drawable.bottombar_btn_bg_center, R.drawable.bottombar_btn_bg_right}, new int[]{bg(b[1]), bg(b[2])});
        assertEquals(View.VISIBLE, line2.getVisibility());

        // With only button 1 visible, it takes the single-button background and both divider lines
        // are gone.
        b[0].setVisibility(View.GONE);
        b[2].setVisibility(View.GONE);
        bar.draw(canvas);
        assertEquals(R.drawable.bottombar_btn_bg_only_one, bg(b[1]));
        assertEquals(View.GONE, line1.getVisibility());
        assertEquals(View.GONE, line2.getVisibility());
    }

    @Test
    public void styledButtonsTakeTheirColoursAndBackgrounds() {
        SplashActivity ctx = Robolectric.buildActivity(SplashActivity.class).get();
        // Covers both constructor forms: with an attribute set, and with a context only.
        Button[] buttons = {new CommonBtnB(ctx, Robolectric.buildAttributeSet().build()), new CommonBtnD(ctx),
                new CommonBtnE(ctx, Robolectric.buildAttributeSet().build())};
        int[] backgrounds = {R.drawable.btn_b_bg, R.drawable.btn_d_bg, R.drawable.btn_e_bg};
        // The first three entries are the enabled text colours; entry i + 3 is the same button's
        // colour when disabled.
        int[] colours = {0xFFFFFFFF, 0xFF1976D2, 0xFFFFFFFF, 0xFF757575, 0xFF9E9E9E, 0xFF757575};
        for (int i = 0; i < 3; i++) {
            assertEquals(backgrounds[i], bg(buttons[i]));
            assertEquals(colours[i], buttons[i].getCurrentTextColor());
            buttons[i].setEnabled(false);
            assertEquals(colours[i + 3], buttons[i].getCurrentTextColor());
        }
        assertEquals(0x26000000, buttons[2].getShadowColor());
    }
}
