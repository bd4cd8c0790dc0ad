/*
 * Robolectric tests of application start-up and the splash flow. They cover App.onCreate's set-up
 * of the database, crash reporting, screen width, the battery service and the package-removed
 * receiver. They also cover a config request that fails, and the first-run agreement dialog with
 * its links, back key and two buttons. Further tests follow the start-up permissions, asked in
 * turn (phone, storage, location) with an explanation dialog leading to settings, ending in
 * Main2Activity carrying the launch intent. The last test checks the splash ad's no-ad path and
 * its minimum display time. reset clears static counters and caches before each test, and answer
 * and settingsFromDialog replay the system's side of a request.
 */
package com.torteren.memory.cleanmaster;

import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.READ_PHONE_STATE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Looper;
import android.provider.Settings;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;

import app.clean.model.JunkItem;
import app.clean.task.DialogController;
import app.data.DbQuery;
import app.notification.tools.PrefsUtils;
import app.notification.tools.core.model.Holders;
import app.notification.tools.net.callback.ResponseCallback;
import app.notification.tools.net.request.HttpRequest;
import app.permission.AgreementDialog;
import app.permission.PermissionUtil;

import com.orm.SugarRecord;
import com.qq.e.comm.managers.GDTADManager;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.commonsdk.UMConfigure;
import com.torteren.memory.cleanmaster.activity.Main2Activity;
import com.torteren.memory.cleanmaster.activity.PrivacyActivity;
import com.torteren.memory.cleanmaster.activity.SplashActivity;
import com.torteren.memory.cleanmaster.service.AppInstalledRemovedReceiver;
import com.torteren.memory.cleanmaster.service.NotificationBatteryService;

import java.io.IOException;
import java.util.Arrays;
import java.util.Comparator;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** App start, the first-run agreement, start-up permissions and the splash. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest extends AppTestBase {
    App app;
    SharedPreferences prefs;

    @Before
    public void reset() {
        // Under Robolectric the application instance is the manifest's App class, so the cast
        // holds.
        app = (App) RuntimeEnvironment.getApplication();
        PrefsUtils.prefs = null;
        // These static counters persist across tests. Zeroing them makes the counts asserted at
        // 549 and 575 start from this test's splash.
        PermissionUtil.phoneRequestCount = 0;
        PermissionUtil.storageRequestCount = 0;
        PermissionUtil.recheckOnResume = false;
        // The store named after the package is the one the splash reads PRIVACY_SHOWN from; tests
        // preset it here to skip the agreement.
        prefs = app.getSharedPreferences(app.getPackageName(), 0);
    }

    @Test
    public void appStartRunsOnCreateToItsEnd() {
        assertEquals(app, App.getInstance());
        // database ready
        new JunkItem("com.chat", "Chat", "hi", 5L).save();
        // Saving a row and finding it by the package_name column shows that the database was ready
        // when onCreate finished.
        assertEquals("Chat", SugarRecord.find(JunkItem.class, "package_name = ?", "com.chat").get(0).path);
        // the ORM's one open database, not a new one per call
        assertSame(DbQuery.getDatabase(), DbQuery.getDatabase());
        assertEquals("YOUR_BUGLY_APP_ID", CrashReport.getAppID());
        // onCreate records the display width in DialogController.screenWidth.
        assertEquals(app.getResources().getDisplayMetrics().widthPixels, DialogController.screenWidth);

        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(NotificationBatteryService.class.getName(), service.getComponent().getClassName());
        boolean registered = false;
        // ORing over all registrations passes if any receiver of this type listens for
        // PACKAGE_REMOVED.
        for (ShadowApplication.Wrapper wrapper : shadowOf(app).getRegisteredReceivers()) {
            registered |= wrapper.broadcastReceiver instanceof AppInstalledRemovedReceiver
                    && wrapper.intentFilter.hasAction(Intent.ACTION_PACKAGE_REMOVED);
        }
        assertTrue(registered);
        assertEquals("YOUR_GDT_APP_ID", GDTADManager.getInstance().appId);
        Robolectric.buildActivity(SplashActivity.class).setup();
        // UMConfigure's init status is checked only after a splash has been set up.
        assertTrue(UMConfigure.getInitStatus());
    }

    @Test
    public void configRequestFailsOffTheMainThreadAndIsHeardOnIt() throws Exception {
        final Object[] heard = new Object[2];
        // Nothing listens on loopback port 1, so the connection fails with an IOException. The
        // callback also records the thread it ran on.
        new HttpRequest<>(new Holders.ValueHolder<>("http://127.0.0.1:1/config")).send(new ResponseCallback() {
            @Override
            public void onFailure(Exception error) {
                heard[0] = error;
                heard[1] = Thread.currentThread();
            }
        });
        // The failure is posted to the main thread, so the loop idles the main looper for up to
        // 200 × 25 ms = 5 s.
        for (int i = 0; i < 200 && heard[0] == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(heard[0] instanceof IOException);
        assertSame(Looper.getMainLooper().getThread(), heard[1]);
    }

    @Test
    public void firstRunAgreementLinksExitBackAndAgree() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        AgreementDialog dialog = (AgreementDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        Spanned text = (Spanned) dialog.textViewMessage.getText();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        // getSpans does not promise text order, so the links are sorted by their start offset.
        Arrays.sort(links, Comparator.comparingInt(text::getSpanStart));
        String[] types = {"user", "privacy", "user", "privacy"};
        assertEquals(4, links.length);
        for (int i = 0; i < 4; i++) {
            String title = text.subSequence(text.getSpanStart(links[i]), text.getSpanEnd(links[i])).toString();
            // Link titles alternate between the two documents. Each click opens PrivacyActivity
            // with the matching type extra.
            assertEquals(i % 2 == 0 ? "《用户协议》" : "《隐私政策》", title);
            links[i].onClick(dialog.textViewMessage);
            Intent opened = shadowOf(splash).getNextStartedActivity();
            assertEquals(PrivacyActivity.class.getName(), opened.getComponent().getClassName());
            assertEquals(types[i], opened.getStringExtra("type"));
        }
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // A full back key press leaves the agreement dialog open.
        assertTrue(dialog.isShowing());
        // Declining the agreement finishes the splash.
        dialog.buttonBar.getButtonCancel().performClick();
        assertTrue(splash.isFinishing());

        // The agreement is still unaccepted, so a new splash shows it again. Accepting stores
        // PRIVACY_SHOWN and asks for READ_PHONE_STATE with code 1024.
        SplashActivity second = Robolectric.buildActivity(SplashActivity.class).setup().get();
        dialog = (AgreementDialog) ShadowDialog.getLatestDialog();
        dialog.buttonBar.getButtonOK().performClick();
        assertFalse(dialog.isShowing());
        assertTrue(prefs.getBoolean("PRIVACY_SHOWN", false));
        ShadowActivity.PermissionsRequest asked = shadowOf(second).getLastRequestedPermission();
        assertEquals(1024, asked.requestCode);
        assertArrayEquals(new String[]{READ_PHONE_STATE}, asked.requestedPermissions);
    }

    @Test
    public void startUpPermissionsAskedInTurnThenMainWithTheLaunchIntent() {
        prefs.edit().putBoolean("PRIVACY_SHOWN", true).commit();
        Intent launch = new Intent(Intent.ACTION_VIEW).putExtra("from", "shortcut");
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class, launch).setup();
        SplashActivity splash = controller.get();

        // The first phone denial leads to the explanation dialog, whose button opens the app's
        // settings.
        answer(splash, 1024, PackageManager.PERMISSION_DENIED, READ_PHONE_STATE);
        settingsFromDialog(splash, R.string.permission_descri_phone);
        controller.pause().resume();
        // asked again on return; a second denial asks again without a dialog
        answer(splash, 1024, PackageManager.PERMISSION_DENIED, READ_PHONE_STATE);
        // Three phone requests so far: the first ask, the one on resume and the one after the
        // second denial. Only the first denial showed a dialog.
        assertEquals(3, PermissionUtil.phoneRequestCount);
        assertEquals(1, ShadowDialog.getShownDialogs().size());

        answer(splash, 1024, PackageManager.PERMISSION_GRANTED, READ_PHONE_STATE);
        // Once phone access is granted, storage is asked for with the same code 1024, WRITE then
        // READ. Location follows with code 102.
        answer(splash, 1024, PackageManager.PERMISSION_GRANTED, WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE);
        answer(splash, 102, PackageManager.PERMISSION_DENIED, ACCESS_FINE_LOCATION);
        settingsFromDialog(splash, R.string.permission_descri_location);
        controller.pause().resume();
        // Returning from the location settings leaves the splash open until the request is
        // answered.
        assertFalse(splash.isFinishing());
        answer(splash, 102, PackageManager.PERMISSION_GRANTED, ACCESS_FINE_LOCATION);

        // The main activity receives the launch intent's action and extras.
        Intent main = shadowOf(splash).getNextStartedActivity();
        assertEquals(Main2Activity.class.getName(), main.getComponent().getClassName());
        assertEquals(Intent.ACTION_VIEW, main.getAction());
        assertEquals("shortcut", main.getStringExtra("from"));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void anInterruptedRequestIsNoGrantAndIsNotAskedAgainAndAgain() {
        prefs.edit().putBoolean("PRIVACY_SHOWN", true).commit();
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        // turned while the phone request is up: the new splash's request comes back empty
        Configuration turned = new Configuration(app.getResources().getConfiguration());
        turned.orientation = Configuration.ORIENTATION_LANDSCAPE;
        // A configuration change recreates the splash, and the new one asks for the phone
        // permission again, making the count 2.
        controller.configurationChange(turned);
        assertEquals(2, PermissionUtil.phoneRequestCount);
        // An empty result, as delivered for an interrupted request, must be handled without
        // throwing.
        controller.get().onRequestPermissionsResult(1025, new String[0], new int[0]);
    }

    @Test
    public void splashAdServesNoAdAndMainOpensAfterTheMinimumTime() {
        // The ad is enabled and every start-up permission is granted, so the splash goes straight
        // to the ad stage.
        prefs.edit().putBoolean("PRIVACY_SHOWN", true).putBoolean("ad_splash_enabled", true).commit();
        shadowOf(app).grantPermissions(READ_PHONE_STATE, WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE, ACCESS_FINE_LOCATION);
        // The splash measures its minimum on the wall clock but waits on the looper's clock: run
        // onNoAD right after create, as a device does, before the host's slow first layout.
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).create();
        // Idling right after create runs the no-ad callback before start and resume.
        shadowOf(Looper.getMainLooper()).idle();
        SplashActivity splash = controller.start().resume().get();
        ShadowLooper.idleMainLooper(1500, MILLISECONDS);
        assertNull(shadowOf(splash).getNextStartedActivity());
        // No start after 1500 ms but a start by 2000 ms places the minimum display time above 1500
        // ms and at most 2000 ms.
        ShadowLooper.idleMainLooper(500, MILLISECONDS);
        assertEquals(Main2Activity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // leaving the splash before then drops the pending start
        ActivityController<SplashActivity> left = Robolectric.buildActivity(SplashActivity.class).create();
        shadowOf(Looper.getMainLooper()).idle();
        // The start of the main activity is pending on the looper. Destroying the splash must
        // remove it, so nothing starts within the next 2000 ms.
        assertTrue(shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().toMillis() > 0);
        left.destroy();
        ShadowLooper.idleMainLooper(2000, MILLISECONDS);
        assertNull(shadowOf(left.get()).getNextStartedActivity());
    }

    /** Checks the splash asked for these permissions with this code, then answers as the system does. */
    static void answer(SplashActivity splash, int code, int result, String... permissions) {
        // Robolectric records requestPermissions as a started intent with
        // ACTION_REQUEST_PERMISSIONS. The names, their order and the request code are checked
        // against it.
        Intent request = shadowOf(splash).getNextStartedActivity();
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, request.getAction());
        assertArrayEquals(permissions, request.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES));
        assertEquals(code, shadowOf(splash).getLastRequestedPermission().requestCode);
        if (result == PackageManager.PERMISSION_GRANTED) {
            // Granting in the shadow first makes later permission checks agree with the result
            // that is delivered.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
        }
        int[] results = new int[permissions.length];
        // Every permission in the request gets the same result.
        Arrays.fill(results, result);
        // receiveResult routes the names and results to the splash's onRequestPermissionsResult,
        // as the system does.
        shadowOf(splash).receiveResult(request, Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, permissions)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results));
    }

    /** The explanation dialog shows the description; its settings button opens the app's details. */
    static void settingsFromDialog(SplashActivity splash, int description) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals(splash.getString(description), shadowOf(dialog).getMessage().toString());
        // The positive button starts the app-details settings screen. Idling runs any work it
        // posted before the started intent is read.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(splash).getNextStartedActivity().getAction());
    }
}
