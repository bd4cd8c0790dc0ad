/*
 * Drives the phone boost, CPU cooler and battery saver screens under Robolectric, then checks what
 * each screen shows before and after its action. The screens run against a shadowed
 * ActivityManager, a sticky battery broadcast and shadowed usage stats. setUp gives every test
 * 4000 bytes of total memory with 1000 available, and a battery at 41.5°C and 80%.
 * FreeingActivityManager records each background kill in a shared static list and raises available
 * memory by 500 bytes per kill, so the freed amount a screen reports follows from how many apps it
 * killed. Each test installs its own apps, builds the activity, lets queued work run, and asserts
 * on views, kills, toasts and dialogs.
 */
package com.torteren.memory.cleanmaster;

import static com.torteren.memory.cleanmaster.ToolsDevice.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.app.usage.UsageStatsManager;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.core.app.NotificationCompat;
import androidx.test.platform.app.InstrumentationRegistry;

import app.notification.tools.PrefsUtils;
import app.ui.callback.PhoneBoostMonitorThread;

import com.torteren.memory.cleanmaster.activity.*;

import java.util.List;
import java.util.Vector;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.*;
import org.robolectric.shadows.*;
import org.robolectric.shadows.ShadowUsageStatsManager.UsageStatsBuilder;

/** PhoneBoostActivity, CPUCoolerActivity and BatterySaverActivity. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = BoostCoolerSaverTest.FreeingActivityManager.class)
public class BoostCoolerSaverTest extends AppTestBase {

    /** Records every kill (the stock shadow keeps the last only) and frees 500 bytes each time. */
    @Implements(ActivityManager.class)
    public static class FreeingActivityManager extends ShadowActivityManager {
        /**
         * Static so tests can read it without reaching the shadow instance. It is a Vector so each
         * add is synchronized. setUp clears it, so counts start at zero in every test.
         */
        static final List<String> killed = new Vector<>();

        @Implementation
        @Override
        protected void killBackgroundProcesses(String packageName) {
            killed.add(packageName);
            // Available memory is rebuilt from the kill count, not added to: after two kills it is
            // 1000 + 500 × 2 = 2000, so a screen comparing before and after sees 1000 bytes freed.
            memory(4000, 1000 + 500 * killed.size());
        }
    }

    /**
     * Values are bytes, set on the shadow of the app's own ActivityManager, which is where the
     * screens read their memory info from.
     */
    static void memory(long total, long available) {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        info.totalMem = total;
        info.availMem = available;
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ActivityManager.class)).setMemoryInfo(info);
    }

    Application app;

    @Before
    public void setUp() {
        resetStatics();
        FreeingActivityManager.killed.clear();
        app = RuntimeEnvironment.getApplication();
        // The baseline has 3000 of 4000 bytes in use, which the boost screen shows as 75 percent.
        memory(4000, 1000);
        // The broadcast is sticky, so a screen that registers for battery changes later still
        // receives it. Android reports temperature in tenths of a degree, so 415 is 41.5°C; level
        // 80 gives the saver's 80%.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("temperature", 415).putExtra("level", 80));
    }

    @Test
    public void phoneBoostShowsRamListsAppsAndBoosts() throws Exception {
        install("com.example.a", 0);
        install("com.example.b", 0);
        // A FLAG_SYSTEM app is not offered for killing, so only the two example apps reach the
        // list.
        install("android.system", 0, ApplicationInfo.FLAG_SYSTEM);
        ActivityController<PhoneBoostActivity> controller = Robolectric.buildActivity(PhoneBoostActivity.class).setup();
        PhoneBoostActivity boost = controller.get();
        settle();
        assertEquals("75", text(boost.textViewRamPercent));
        // 4000 bytes shown as 4.00 KB means the screen divides by 1000, not 1024.
        assertEquals("Total: 4.00 KB", text(boost.textViewTotal));
        assertEquals("Available: 1.00 KB", text(boost.textViewAvailable));
        assertEquals(2, boost.appAdapter.items.size());
        assertEquals("2", text(boost.textViewAppCounter));
        assertTrue(boost.needBoost && boost.btnBoostNow.isEnabled());

        // Boosting first opens the animated dialog; the kills happen only once queued work runs.
        click(boost.btnBoostNow);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing() && dialog.findViewById(R.id.gif_image_view) != null);
        settle();
        // There is one kill per listed app, in list order, and never the system app.
        assertEquals(List.of("com.example.a", "com.example.b"), FreeingActivityManager.killed);
        // Available memory goes from 1000 to 2000 after two kills, so 1000 bytes are freed, shown
        // as 1.00 KB.
        assertEquals("1.00 KB RAM has been freed", toastText());
        later();
        assertFalse(dialog.isShowing());
        assertEquals(View.VISIBLE, boost.constraintLayoutOptimize.getVisibility());

        // Finds the monitor thread this activity started, matched by its activity field so that
        // threads left by earlier tests are ignored.
        Thread monitor = null;
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread instanceof PhoneBoostMonitorThread && ((PhoneBoostMonitorThread) thread).activity == boost) {
                monitor = thread;
            }
        }
        // Pausing must stop the monitor: the join waits up to 3 seconds, and the thread has to be
        // gone by then.
        controller.pause();
        monitor.join(3000);
        assertFalse(monitor.isAlive());
        click(boost.findViewById(R.id.btnDone));
        assertTrue(boost.isFinishing());
    }

    /**
     * With no user apps installed, the boost button only shows a notice dialog and kills nothing,
     * even though memory use is still at 75%.
     */
    @Test
    public void phoneBoostWithNothingToBoostOnlyShowsTheNotice() throws Exception {
        ActivityController<PhoneBoostActivity> controller = Robolectric.buildActivity(PhoneBoostActivity.class).setup();
        settle();
        click(controller.get().btnBoostNow);
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals(app.getString(R.string.notice_nothing_to_boost), text(message));
        settle();
        assertTrue(FreeingActivityManager.killed.isEmpty());
        controller.pause();
    }

    @Test
    public void cpuCoolerShowsTheTemperatureAndCoolsDown() throws Exception {
        install("com.example.a", 0);
        install("com.example.b", 0);
        CPUCoolerActivity cooler = Robolectric.buildActivity(CPUCoolerActivity.class).setup().get();
        settle();
        // 41.5 × 9/5 + 32 = 106.7°F, shown to one decimal.
        assertEquals("41.5°C", text(cooler.textViewTemperatureC));
        assertEquals("106.7°F", text(cooler.textViewTemperatureF));
        assertEquals("High temperature", text(cooler.textViewTemperatureStatus));
        assertEquals(2, cooler.appAdapter.items.size());
        assertEquals("2 processes to optimize", text(cooler.textViewTempTitle2));
        assertTrue(cooler.btnCoolDown.isEnabled());

        // The cooler's toast appears as soon as the dialog opens, before any kill runs.
        click(cooler.btnCoolDown);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Optimizing running processes…", toastText());
        settle();
        assertEquals(2, FreeingActivityManager.killed.size());
        later();
        assertFalse(dialog.isShowing());
        assertEquals(View.VISIBLE, cooler.constraintLayoutOptimize.getVisibility());
        // After cooling, the image view must be running the activity's own cooling animation.
        assertSame(cooler.coolingAnimation, cooler.imageViewCooling.getAnimation());
    }

    @Test
    public void batterySaverListsRecentAppsSavesAndStaysOptimized() throws Exception {
        long now = System.currentTimeMillis();
        // used first, then uninstalled: left out, and the later apps still listed
        shadowOf(app.getSystemService(UsageStatsManager.class)).addUsageStats(UsageStatsManager.INTERVAL_DAILY,
                UsageStatsBuilder.newBuilder().setPackageName("com.example.gone").setFirstTimeStamp(now - 3600_000)
                        .setLastTimeStamp(now - 1000).setLastTimeUsed(now - 3000).build());
        // Last-used times of now − 2000 and now − 1999 put both apps after the uninstalled package
        // above, and both are installed.
        String[] used = {"com.example.a", "com.example.b"};
        for (int i = 0; i < used.length; i++) {
            String pkg = used[i];
            install(pkg, 0);
            shadowOf(app.getSystemService(UsageStatsManager.class)).addUsageStats(UsageStatsManager.INTERVAL_DAILY,
                    UsageStatsBuilder.newBuilder().setPackageName(pkg).setFirstTimeStamp(now - 3600_000)
                            .setLastTimeStamp(now - 1000).setLastTimeUsed(now - 2000 + i).build());
        }
        // Notification 10003 is posted so the test can see the saver cancel the notification it
        // was opened from.
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        notifications.notify(10003, new NotificationCompat.Builder(app, "x").build());
        Intent intent = new Intent(app, BatterySaverActivity.class).putExtra("notification.intent", 10003);
        // resumed without running the main looper: the scan's results wait there
        BatterySaverActivity saver = Robolectric.buildActivity(BatterySaverActivity.class, intent).create().start().get();
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(saver);
        // Opening with the notification.intent extra cancels that notification at once.
        assertNull(shadowOf(notifications).getNotification(10003));
        // The save button stays disabled until the main looper delivers the scan's results.
        assertFalse(saver.btnSaveNow.isEnabled());
        settle();
        // Of the three packages with usage stats, only the installed ones count, which leaves 2.
        assertEquals(2, saver.appAdapter.apps.size());
        assertEquals("2 apps found", text(saver.textViewAppCounter));
        assertTrue(saver.btnSaveNow.isEnabled());
        assertEquals("Save now", text(saver.btnSaveNow));

        click(saver.btnSaveNow);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing() && dialog.findViewById(R.id.gif_image_view) != null);
        settle();
        assertEquals(2, FreeingActivityManager.killed.size());
        // The saver stores the wall-clock time of the save, which cannot be earlier than the now
        // taken at the start of the test.
        assertTrue(PrefsUtils.getLong(app, "shared.pref.battery.save.power.time", 0) >= now);
        later();
        assertEquals(View.VISIBLE, saver.constraintLayoutOptimize.getVisibility());

        // A fresh saver opened right after a save, with no extras, starts in the optimized state
        // and shows the 80% level from the sticky broadcast.
        BatterySaverActivity again = Robolectric.buildActivity(BatterySaverActivity.class).setup().get();
        assertEquals(View.VISIBLE, again.constraintLayoutOptimize.getVisibility());
        assertEquals("Battery optimized\nEnergy: 80%", text(again.textViewBatteryStatus));
    }

    @Test
    public void coolerAndSaverWithoutUsageAccessOnlyAskForIt() throws Exception {
        // This replaces the sticky broadcast: 300 tenths is 30.0°C, which the cooler calls normal.
        // No level extra is sent.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("temperature", 300));
        install("com.example.a", 0);
        // From here on, usage access reads as not granted, so both screens must ask for it instead
        // of scanning.
        usageAccess(false);
        CPUCoolerActivity cooler = Robolectric.buildActivity(CPUCoolerActivity.class).setup().get();
        settle();
        assertEquals("Normal temperature", text(cooler.textViewTemperatureStatus));
        click(cooler.btnCoolDown);
        // The cooler's button opens the usage access dialog instead of cooling.
        assertTrue(isUsageDialog(ShadowDialog.getLatestDialog()));

        BatterySaverActivity saver = Robolectric.buildActivity(BatterySaverActivity.class).setup().get();
        // Without access, the saver hides its optimized panel, recolors the header and relabels
        // its button.
        assertEquals(View.GONE, saver.constraintLayoutOptimize.getVisibility());
        assertEquals(Color.parseColor("#F44336"), saver.textViewHeader.getCurrentTextColor());
        assertEquals("Grant permission", text(saver.btnSaveNow));
        click(saver.btnSaveNow);
        assertTrue(isUsageDialog(ShadowDialog.getLatestDialog()));
        settle();
        // Neither screen kills anything while access is missing.
        assertTrue(FreeingActivityManager.killed.isEmpty());
    }
}
