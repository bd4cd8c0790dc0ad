/*
 * Checks the junk scan-and-clean screen, the cleaned summary, the home screen's junk line, and the
 * reminder receiver that scans on USER_PRESENT. Tests install apps, place cache files under
 * external storage with cacheFile and grant storage permission. They then run the screens' queued
 * work and assert on the list, sizes, deleted files, stored times and started intents. The
 * preference shared.pref.cleaned.time links a clean to what the home screen shows. The preference
 * shared.pref.last.time.scan.cache gates the receiver: the tests expect a scan after three hours
 * but not after two, and the receiver's notification 10001 opens the junk screen.
 */
package com.torteren.memory.cleanmaster;

import static com.torteren.memory.cleanmaster.ToolsDevice.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.*;
import android.content.Intent;
import android.content.pm.*;
import android.os.Environment;
import android.view.View;
import android.widget.FrameLayout;

import androidx.core.app.NotificationCompat;
import androidx.test.platform.app.InstrumentationRegistry;

import app.clean.task.CacheSizeTask;
import app.notification.tools.PrefsUtils;

import com.torteren.memory.cleanmaster.activity.*;
import com.torteren.memory.cleanmaster.fragment.HomeFragment;

import java.io.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.*;

/** JunkActivity and CheckJunkCacheReceiver. */
@RunWith(RobolectricTestRunner.class)
public class JunkTest extends AppTestBase {
    Application app;
    NotificationManager notifications;

    @Before
    public void setUp() {
        resetStatics();
        app = RuntimeEnvironment.getApplication();
        notifications = app.getSystemService(NotificationManager.class);
    }

    /**
     * Writes the given number of zero bytes to Android/data/<pkg>/cache/junk.bin under external
     * storage, creating the folders first and replacing any earlier file.
     */
    static File cacheFile(String pkg, int bytes) throws IOException {
        File dir = new File(Environment.getExternalStorageDirectory(), "Android/data/" + pkg + "/cache");
        dir.mkdirs();
        File file = new File(dir, "junk.bin");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[bytes]);
        }
        return file;
    }

    @Test
    public void junkScanListsTheAppsAndCleanFreesTheirCaches() throws Exception {
        // The scan totals these sizes: 1 MB + 3 MB give the 4.00 MB shown, while the 5 MB system
        // app is left out.
        install("com.example.small", 1_000_000);
        install("com.example.big", 3_000_000);
        install("android.system", 5_000_000, ApplicationInfo.FLAG_SYSTEM);
        // a removable card whose id is no UUID holds no app stats
        shadowOf(app.getSystemService(android.os.storage.StorageManager.class)).addStorageVolume(new StorageVolumeBuilder("sd",
                Environment.getExternalStorageDirectory(), "SD card", android.os.Process.myUserHandle(), "mounted").setFsUuid("1234-ABCD").build());
        // Of these cache files, the two listed apps' 1500 + 500 = 2000 bytes get deleted, and the
        // system app's 100 bytes stay.
        File system = cacheFile("android.system", 100);
        File big = cacheFile("com.example.big", 1500);
        File small = cacheFile("com.example.small", 500);
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        notifications.notify(10001, new NotificationCompat.Builder(app, "x").build());

        JunkActivity junk = Robolectric.buildActivity(JunkActivity.class,
                new Intent(app, JunkActivity.class).putExtra("notification.intent", 10001)).setup().get();
        // Opening the screen with the notification.intent extra cancels notification 10001.
        assertNull(shadowOf(notifications).getNotification(10001));
        settle();
        // Apps are listed largest first, so big comes before small.
        assertEquals("com.example.big", junk.adapter.items.get(0).packageName);
        assertEquals("com.example.small", junk.adapter.items.get(1).packageName);
        assertEquals(2, junk.adapter.items.size());
        assertTrue(text(junk.textViewScanningMsg).startsWith("Scanning: com.example."));
        // 4,000,000 bytes divided by 1,000,000 gives 4.00, with MB shown separately.
        assertEquals("4.00", text(junk.textViewJunkSize));
        assertEquals("MB", text(junk.textViewJunkSizeSup));
        assertEquals("Junk found", text(junk.textViewJunkSizeSub));
        assertTrue(junk.scanFinished && junk.btnCleanNow.isEnabled());

        click(junk.btnCleanNow);
        settle();
        assertFalse(big.exists() || small.exists());
        assertTrue(system.exists());
        assertTrue(junk.viewModel.cleanDone.getValue());
        assertTrue(PrefsUtils.getLong(junk, "shared.pref.cleaned.time", 0) > 0);
        Intent cleaned = shadowOf(junk).getNextStartedActivity();
        assertEquals(JunkCleanedActivity.class.getName(), cleaned.getComponent().getClassName());
        // CLEANED_LONG carries the 2000 bytes actually deleted, not the 4 MB the scan reported.
        assertEquals(2000, cleaned.getLongExtra("CLEANED_LONG", -1));
        later();
        assertEquals(View.VISIBLE, junk.layoutCleanedJustNow.getVisibility());

        JunkCleanedActivity done = Robolectric.buildActivity(JunkCleanedActivity.class, cleaned).setup().get();
        // 2000 bytes shown as 2.00 KB means the summary divides by 1000.
        assertEquals("2.00 KB cleared", text(done.textViewCleaned));
        click(done.findViewById(R.id.btnDone));
        assertTrue(done.isFinishing());
        click(junk.findViewById(R.id.btnDone));
        assertTrue(junk.isFinishing());

        // The StatFs numbers give the home screen storage figures to read. Right after a clean,
        // its junk line reads All clean.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100, 50, 50);
        Robolectric.buildActivity(Main2Activity.class).setup();
        assertEquals("All clean", text(HomeFragment.instance.tv_home_rubbish));
    }

    @Test
    public void theOpenHomeHearsTheCleanWhileLaterScreensStartAfresh() throws Exception {
        install("com.example.big", 3_000_000);
        cacheFile("com.example.big", 1500);
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100, 50, 50);
        ActivityController<Main2Activity> main = Robolectric.buildActivity(Main2Activity.class).setup();
        settle();
        // Before the clean, the home screen shows the scanned 3 MB in the value_junk_size format.
        assertEquals(app.getString(R.string.value_junk_size, "3.00MB"), text(HomeFragment.instance.tv_home_rubbish));
        // The home screen is stopped, not destroyed, while the clean runs; on restart it must show
        // the clean it missed.
        main.pause().stop();
        JunkActivity junk = Robolectric.buildActivity(JunkActivity.class).setup().get();
        settle();
        click(junk.btnCleanNow);
        settle();
        main.restart().start().resume();
        assertEquals("All clean", text(HomeFragment.instance.tv_home_rubbish));

        // long after that clean: a new junk screen records no clean, a new home shows its own state
        PrefsUtils.putValue(app, "shared.pref.cleaned.time", 0L);
        Robolectric.buildActivity(JunkActivity.class).setup();
        // A junk screen opened without cleaning leaves the stored time at 0.
        assertEquals(0, PrefsUtils.getLong(app, "shared.pref.cleaned.time", 0));
        usageAccess(false);
        // Cleared so that the instance read below belongs to the new home screen, not the old one.
        HomeFragment.instance = null;
        Robolectric.buildActivity(Main2Activity.class).setup();
        assertEquals(app.getString(R.string.permission_deny), text(HomeFragment.instance.tv_home_rubbish));
    }

    @Test
    public void cleanNowAsksForUsageAccessWaitsForTheScanThenForStorage() throws Exception {
        install("com.example.big", 3_000_000);
        usageAccess(false);
        JunkActivity junk = Robolectric.buildActivity(JunkActivity.class).setup().get();
        // Without usage access, the notice is shown, clean opens the access dialog and the list
        // stays empty.
        assertEquals(View.VISIBLE, junk.textJunkNoPermission.getVisibility());
        click(junk.btnCleanNow);
        assertTrue(isUsageDialog(ShadowDialog.getLatestDialog()));
        settle();
        assertTrue(junk.adapter.items.isEmpty());

        usageAccess(true);
        // resumed without running the main looper: the scan's results wait there
        junk = Robolectric.buildActivity(JunkActivity.class).create().start().get();
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(junk);
        assertEquals(View.GONE, junk.textJunkNoPermission.getVisibility());
        click(junk.btnCleanNow);
        // A click that comes before the scan's results arrive only shows a toast.
        assertEquals("The scan has not finished yet", toastText());

        settle();
        // Once the scan is done, clean asks for storage permission with request code 1002.
        // Robolectric also records the request as a started ACTION_REQUEST_PERMISSIONS intent.
        click(junk.btnCleanNow);
        ShadowActivity.PermissionsRequest request = shadowOf(junk).getLastRequestedPermission();
        assertEquals(1002, request.requestCode);
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(junk).getNextStartedActivity().getAction());
        // granted: the result goes on with the clean
        shadowOf(app).grantPermissions(request.requestedPermissions);
        // Zeros are PackageManager.PERMISSION_GRANTED, and the result handler must resume the
        // clean, ending in the cleaned screen.
        junk.onRequestPermissionsResult(1002, request.requestedPermissions, new int[]{0, 0});
        settle();
        assertEquals(JunkCleanedActivity.class.getName(), shadowOf(junk).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void junkReminderScansEveryThreeHoursAndNotifiesWhenJunkIsFound() throws Exception {
        install("com.example.big", 3_000_000);
        // With no stored scan time, the first unlock scans and stores a time, and the test expects
        // nothing posted.
        app.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        settle();
        assertTrue(PrefsUtils.getLong(app, "shared.pref.last.time.scan.cache", 0) > 0);
        assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());

        // the receiver's scan runs on AsyncTask's own executor: hold it to see the scan running
        PausedExecutorService background = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(background);
        // Four hours is past the three-hour gap, so this unlock scans again.
        long fourHoursAgo = System.currentTimeMillis() - 4 * 3600_000L;
        PrefsUtils.putValue(app, "shared.pref.last.time.scan.cache", fourHoursAgo);
        app.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        ShadowLooper.idleMainLooper();
        // While the held executor has not run, the scan flag stays set. Running the executor and
        // then the main looper clears it and stores a newer time.
        assertTrue(CacheSizeTask.scanRunning);
        background.runAll();
        ShadowLooper.idleMainLooper();
        assertFalse(CacheSizeTask.scanRunning);
        assertTrue(PrefsUtils.getLong(app, "shared.pref.last.time.scan.cache", 0) > fourHoursAgo);
        Notification notification = shadowOf(notifications).getNotification(10001);
        // The custom content view is inflated so that its click area can be clicked. The click
        // must start JunkActivity carrying id 10001.
        View content = notification.contentView.apply(app, new FrameLayout(app));
        content.findViewById(R.id.notificationContent).performClick();
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(JunkActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(10001, open.getIntExtra("notification.intent", 0));
    }

    @Test
    public void junkReminderPostsNothingUnderThreeHoursOrWithoutJunk() throws Exception {
        install("com.example.clean", 0);
        long twoHoursAgo = System.currentTimeMillis() - 2 * 3600_000L;
        PrefsUtils.putValue(app, "shared.pref.last.time.scan.cache", twoHoursAgo);
        app.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        settle();
        // Two hours is under the gap, so no scan runs and the stored time is unchanged.
        assertEquals(twoHoursAgo, PrefsUtils.getLong(app, "shared.pref.last.time.scan.cache", 0));

        // Three hours back, plus the milliseconds elapsed since, reaches the gap, so a scan runs
        // and stores a new time. An app with no junk still leads to no notification.
        PrefsUtils.putValue(app, "shared.pref.last.time.scan.cache", twoHoursAgo - 3600_000L);
        app.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        settle();
        assertTrue(PrefsUtils.getLong(app, "shared.pref.last.time.scan.cache", 0) > twoHoursAgo);
        assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());
    }
}
