/*
 * Robolectric tests for Main2Activity, whose bottom TabLayout swaps a home, a functions and a mine
 * fragment, and for the CleanViewModel that holds its missing-permission flag and count and its
 * memory text. The static helpers here are shared with LegacyMainActivityTest. They fake device
 * state through shadows: storage blocks, memory info, the usage-stats app op, the
 * notification-listener setting, and installed apps with cache. They also wait for background work
 * by polling the main looper, and click a view to capture the activity it started. resetStatics
 * runs before each test to clear static singletons and restore the default device. The tests reach
 * the fragments through their static instance fields, so those fields must be cleared before each
 * new activity is built.
 */
package com.torteren.memory.cleanmaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AppOpsManager;
import android.app.usage.StorageStats;
import android.app.usage.StorageStatsManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.os.Looper;
import android.os.Process;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;
import android.provider.Settings;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.clean.model.CleanViewModel;
import app.notification.tools.ClickThrottle;
import app.notification.tools.PrefsUtils;
import app.ui.binding.ClickDebouncer;

import com.google.android.material.tabs.TabLayout;
import com.torteren.memory.cleanmaster.activity.*;
import com.torteren.memory.cleanmaster.fragment.BaseFunctionFragment;
import com.torteren.memory.cleanmaster.fragment.HomeFragment;
import com.torteren.memory.cleanmaster.fragment.MineFragment;
import com.torteren.memory.cleanmaster.service.NotificationService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.StorageVolumeBuilder;

import java.util.List;
import java.util.UUID;
import java.util.function.BooleanSupplier;

/** Main2Activity and its home, functions and mine tabs. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest extends AppTestBase {
    /**
     * Static so the static helpers can use it. It is set in resetStatics, so any helper called
     * before that runs sees null.
     */
    static Context ctx;

    @Before
    public void resetStatics() {
        ctx = RuntimeEnvironment.getApplication();
        // PrefsUtils caches its prefs in a static field. Clearing it keeps a test from carrying
        // over the previous test's instance.
        PrefsUtils.prefs = null;
        HomeFragment.instance = null;
        BaseFunctionFragment.instance = null;
        MineFragment.instance = null;
        // Re-enabled so that a debouncer left disabled by an earlier test cannot swallow this
        // test's first click.
        ClickDebouncer.enabled = true;
        // the device: storage 100 blocks with 25 available, memory 8000 with 2000 available
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100, 25, 25);
        setMemory(8000, 2000);
    }

    static void idle() {
        // Runs the tasks queued on the main looper. This is how results posted from background
        // threads and AsyncTasks reach the views in these tests.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Background threads and AsyncTasks post to the main looper: wait for them. */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Polls up to 200 times, 50 ms apart (about 10 s in all), idling the main looper each time
        // so posted results land. The final assert fails if the condition never held.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            idle();
        }
        assertTrue(done.getAsBoolean());
    }

    static String text(View root, int id) {
        // The id must name a TextView in root. A missing id throws NullPointerException, and a
        // view of another type throws ClassCastException.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static void setMemory(long total, long avail) {
        // With the defaults of 8000 total and 2000 available, the app reports 75% used and
        // "8000-2000" as the memory text.
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        info.totalMem = total;
        info.availMem = avail;
        shadowOf(ctx.getSystemService(ActivityManager.class)).setMemoryInfo(info);
    }

    static void setUsageAccess(int mode) {
        // Sets the usage-stats op for this app's own uid. The tests switch it between
        // MODE_ALLOWED, MODE_IGNORED and MODE_ERRORED to steer the junk and permission paths.
        shadowOf(ctx.getSystemService(AppOpsManager.class))
                .setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), ctx.getPackageName(), mode);
    }

    static void grantListenerAccess() {
        // The enabled_notification_listeners secure setting holds flattened component names.
        // Writing NotificationService's name there marks listener access as granted.
        Settings.Secure.putString(ctx.getContentResolver(), "enabled_notification_listeners",
                new ComponentName(ctx, NotificationService.class).flattenToString());
    }

    /** Two user apps with 1.5 MB and 0.5 MB of cache on one storage volume. */
    static void installAppsWithCache() {
        StorageVolume volume = new StorageVolumeBuilder("primary", Environment.getExternalStorageDirectory(),
                "Internal", Process.myUserHandle(), "mounted").build();
        // The volume is registered so that per-app storage stats can be looked up on it. The stats
        // below are keyed by its UUID, the package and the user.
        shadowOf(ctx.getSystemService(StorageManager.class)).addStorageVolume(volume);
        // These add up to 2,000,000 bytes, which the junk views show as 2.00 MB.
        long[] caches = {1_500_000, 500_000};
        for (int i = 0; i < 2; i++) {
            PackageInfo info = new PackageInfo();
            // The packages are named com.user.app0 and com.user.app1.
            info.packageName = "com.user.app" + i;
            info.applicationInfo = new ApplicationInfo();
            info.applicationInfo.packageName = info.packageName;
            shadowOf(ctx.getPackageManager()).installPackage(info);
            StorageStats stats = new StorageStats();
            stats.cacheBytes = caches[i];
            shadowOf(ctx.getSystemService(StorageStatsManager.class)).addStorageStats(
                    UUID.fromString(volume.getUuid()), info.packageName, Process.myUserHandle(), stats);
        }
    }

    /** Clicks the view and returns the activity it started, or null. */
    static Intent click(Activity activity, View view) {
        // The queue is cleared so that an activity started before this click cannot be returned as
        // its result.
        shadowOf(activity).clearNextStartedActivities();
        // ClickThrottle measures against lastClickTime. Zeroing it lets back-to-back clicks in a
        // test through.
        ClickThrottle.lastClickTime = 0;
        view.performClick();
        idle();
        // Returns the first activity started after the click, or null when none started, for
        // example when a dialog opened instead.
        return shadowOf(activity).getNextStartedActivity();
    }

    static void assertOpens(Activity activity, View root, int[] ids, Class<?>[] screens) {
        for (int i = 0; i < ids.length; i++) {
            // A click that starts nothing yields null and fails here with NullPointerException,
            // not with an assertion message.
            assertEquals(screens[i].getName(), click(activity, root.findViewById(ids[i])).getComponent().getClassName());
        }
    }

    static Main2Activity onTab(ActivityController<Main2Activity> controller, int tab) {
        ((TabLayout) controller.get().findViewById(R.id.tb_main_bottom)).getTabAt(tab).select();
        // Selecting the tab queues the fragment swap; idling lets the transaction and the tab
        // listeners run before the activity is returned.
        idle();
        return controller.get();
    }

    @Test
    public void mainScreenSwapsTabsCountsPermissionsRefreshesMemoryAndExitsOnSecondBack() throws Exception {
        ActivityController<Main2Activity> controller = Robolectric.buildActivity(Main2Activity.class).setup();
        Main2Activity activity = controller.get();
        TabLayout tabs = activity.findViewById(R.id.tb_main_bottom);
        String[] titles = ctx.getResources().getStringArray(R.array.bottom_fun_titles);
        Fragment[] fragments = {HomeFragment.instance, BaseFunctionFragment.instance, MineFragment.instance};
        assertEquals(3, tabs.getTabCount());
        for (int i = 0; i < 3; i++) {
            onTab(controller, i);
            for (int j = 0; j < 3; j++) {
                View tab = tabs.getTabAt(j).getCustomView();
                TextView title = tab.findViewById(R.id.tv_title);
                assertEquals(titles[j], title.getText().toString());
                // The selected tab uses title_color and tab_icon_pre, and every other tab uses
                // tab_normal_color and tab_icon_nor.
                assertEquals(ctx.getColor(i == j ? R.color.title_color : R.color.tab_normal_color), title.getCurrentTextColor());
                assertEquals(i == j ? R.drawable.tab_icon_pre : R.drawable.tab_icon_nor,
                        shadowOf(((ImageView) tab.findViewById(R.id.iv_icon)).getDrawable()).getCreatedFromResId());
                // the shown fragment; the ones shown before are kept, hidden
                if (j <= i) assertEquals(j < i, fragments[j].isAdded() && fragments[j].isHidden());
            }
        }

        // usage access is allowed by default; overlay and listener access missing; storage asked for
        CleanViewModel vm = activity.viewModel;
        assertEquals(true, vm.missingPermission.getValue());
        // Main2Activity's count leaves storage out; it counts only the overlay and listener
        // access.
        assertEquals(2, (int) vm.missingCount.getValue());
        // 1002 is the storage request code, the same code whose granted result opens the junk
        // screen in the legacy home.
        assertEquals(1002, shadowOf(activity).getLastRequestedPermission().requestCode);

        // The memory text is the total and the available memory joined by a hyphen.
        waitFor(() -> "8000-2000".equals(vm.memoryText.getValue()));
        controller.pause();
        // Two waits of just over a second, with idles between, give any periodic refresh time to
        // run. The value stays 8000-2000 after memory changes to 9000 and 1000, which shows that
        // updates stop while the screen is paused.
        Thread.sleep(1100);
        idle();
        setMemory(9000, 1000);
        Thread.sleep(1100);
        idle();
        assertEquals("8000-2000", vm.memoryText.getValue());

        // The first back press only shows the exit toast; the second one finishes the activity.
        activity.onBackPressed();
        assertEquals(ctx.getString(R.string.back_exit), text(ShadowToast.getLatestToast().getView(), R.id.toast_text));
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void rebuiltHomeViewAndRecreatedScreenKeepOneOfEach() {
        ActivityController<Main2Activity> controller = Robolectric.buildActivity(Main2Activity.class).setup();
        CleanViewModel vm = controller.get().viewModel;
        FragmentManager fm = controller.get().getSupportFragmentManager();
        // Detaching destroys the home view but keeps the fragment, so the count set in between
        // must reach the new view when it is built on attach.
        fm.beginTransaction().detach(HomeFragment.instance).commitNow();
        vm.missingCount.setValue(5); // the destroyed home view is not touched
        fm.beginTransaction().attach(HomeFragment.instance).commitNow();
        assertEquals(ctx.getString(R.string.home_permission_sticker, 5), HomeFragment.instance.textViewPermissionSticker.getText().toString());

        onTab(controller, 2);
        // Recreation goes through saved state, so only the fragments of tabs that were opened come
        // back.
        controller.recreate();
        idle();
        List<Fragment> restored = controller.get().getSupportFragmentManager().getFragments();
        assertEquals(2, restored.size()); // home and mine, the tabs opened
        // After recreation, home is shown and mine is hidden, even though the mine tab was
        // selected before.
        for (Fragment f : restored) assertEquals(f instanceof HomeFragment, !f.isHidden());
        controller.pause();
    }

    @Test
    public void missingPermissionCountFollowsEachAccess() {
        // Usage, overlay and listener access are all missing here, so the count is 3. With usage
        // and overlay granted it drops to 1, and with the listener granted too the flag clears.
        setUsageAccess(AppOpsManager.MODE_IGNORED);
        ActivityController<Main2Activity> controller = Robolectric.buildActivity(Main2Activity.class).setup();
        CleanViewModel vm = controller.get().viewModel;
        assertEquals(3, (int) vm.missingCount.getValue());
        setUsageAccess(AppOpsManager.MODE_ALLOWED);
        ShadowSettings.setCanDrawOverlays(true);
        controller.pause().resume();
        assertEquals(1, (int) vm.missingCount.getValue());
        grantListenerAccess();
        controller.pause().resume();
        assertEquals(false, vm.missingPermission.getValue());
        controller.pause();
    }

    @Test
    public void homeTabShowsUsageJunkSizeBannerAndOpensEachScreen() throws Exception {
        installAppsWithCache();
        ActivityController<Main2Activity> controller = Robolectric.buildActivity(Main2Activity.class).setup();
        View home = HomeFragment.instance.getView();
        // 75% memory used is shown at once. The storage percentage and the junk size come from
        // background work and are polled.
        assertEquals("75%", text(home, R.id.tv_layout_top_memery));
        assertEquals(View.VISIBLE, HomeFragment.instance.rbg_home_ripple.circles.get(0).getVisibility());
        waitFor(() -> "75%".equals(text(home, R.id.tv_layout_top_rubbish)));
        // The 2,000,000 bytes of cache are formatted as "2.00MB" inside the value_junk_size
        // string.
        waitFor(() -> ctx.getString(R.string.value_junk_size, "2.00MB").equals(text(home, R.id.tv_home_rubbish)));
        View banner = home.findViewById(R.id.cl_home_permission);
        assertEquals(View.VISIBLE, banner.getVisibility());
        // The sticker shows 2, for the overlay and listener access missing by default.
        assertEquals(ctx.getString(R.string.home_permission_sticker, 2), text(home, R.id.text_view_permission_sticker));

        // Eleven entry points. Several lead to the same screen, and each expected class sits at
        // the same index as its id.
        assertOpens(controller.get(), home, new int[]{R.id.img_center, R.id.ll_do_something_right, R.id.ll_do_something_bottom,
                R.id.ll_do_something_now, R.id.ll_do_something_bottom_speed, R.id.ll_do_something_battery,
                R.id.ll_do_something_bottom_battery, R.id.ll_do_something_notify, R.id.ll_do_something_notify_bottom,
                R.id.cl_home_permission, R.id.ll_do_something_permission}, new Class<?>[]{JunkActivity.class,
                JunkActivity.class, JunkActivity.class, PhoneBoostActivity.class, PhoneBoostActivity.class,
                BatterySaverActivity.class, BatterySaverActivity.class, NotificationCleanerActivity.class,
                NotificationCleanerActivity.class, PermissionManagerActivity.class, PermissionManagerActivity.class});
        // The banner tags its intent with the same extra as the legacy home's permission button.
        assertEquals("activity.permission", click(controller.get(), banner).getStringExtra("extra.activity"));

        grantListenerAccess();
        ShadowSettings.setCanDrawOverlays(true);
        // The resume recounts after both accesses are granted, and with nothing missing the banner
        // is hidden.
        controller.pause().resume();
        assertEquals(View.GONE, banner.getVisibility());
        controller.pause();
    }

    @Test
    public void homeJunkLineWithoutUsageAccessOrJustAfterAClean() {
        // With the usage op errored, the rubbish line shows the deny text instead of a size.
        setUsageAccess(AppOpsManager.MODE_ERRORED);
        Robolectric.buildActivity(Main2Activity.class).setup().pause();
        assertEquals(ctx.getString(R.string.permission_deny), text(HomeFragment.instance.getView(), R.id.tv_home_rubbish));

        // Cleared so the assertion below reads the fragment of the second activity, not the first
        // one's.
        HomeFragment.instance = null;
        setUsageAccess(AppOpsManager.MODE_ALLOWED);
        // A clean recorded 10 seconds ago counts as just after a clean, so the line shows
        // all_clean instead of a junk size.
        PrefsUtils.putValue(ctx, "shared.pref.cleaned.time", System.currentTimeMillis() - 10_000);
        Robolectric.buildActivity(Main2Activity.class).setup().pause();
        assertEquals(ctx.getString(R.string.all_clean), text(HomeFragment.instance.getView(), R.id.tv_home_rubbish));
    }

    @Test
    public void functionsTabOpensEachToolScreen() {
        ActivityController<Main2Activity> controller = Robolectric.buildActivity(Main2Activity.class).setup();
        // onTab selects the functions tab before its view is read through the static instance.
        assertOpens(onTab(controller, 1), BaseFunctionFragment.instance.getView(), new int[]{R.id.btnFunctionJunk,
                R.id.btnFunctionBoost, R.id.btnFunctionCooler, R.id.btnFunctionBattery, R.id.btnFunctionNotification,
                R.id.btnFunctionAppManager}, new Class<?>[]{JunkActivity.class, PhoneBoostActivity.class,
                CPUCoolerActivity.class, BatterySaverActivity.class, NotificationCleanerActivity.class,
                ApplicationManagerActivity.class});
        controller.pause();
    }

    @Test
    public void mineTabLinksShareAboutAndSetting() {
        ActivityController<Main2Activity> controller = Robolectric.buildActivity(Main2Activity.class).setup();
        Main2Activity activity = onTab(controller, 2);
        View mine = MineFragment.instance.getView();
        TextView links = mine.findViewById(R.id.tv_privacy);
        // tv_privacy carries two clickable spans. In span order they open PrivacyActivity with
        // type "user" and then "privacy".
        ClickableSpan[] spans = ((Spanned) links.getText()).getSpans(0, links.length(), ClickableSpan.class);
        assertEquals(2, spans.length);
        String[] types = {"user", "privacy"};
        for (int i = 0; i < 2; i++) {
            spans[i].onClick(links);
            Intent started = shadowOf(activity).getNextStartedActivity();
            assertEquals(PrivacyActivity.class.getName(), started.getComponent().getClassName());
            assertEquals(types[i], started.getStringExtra("type"));
        }
        assertOpens(activity, mine, new int[]{R.id.btnFeedBack, R.id.btnMineContactUs},
                new Class<?>[]{FeedBackActivity.class, ContactUsActivity.class});
        // Share starts a chooser that wraps an ACTION_SEND intent with plain text.
        Intent chooser = click(activity, mine.findViewById(R.id.btnShareApp));
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertTrue(send.hasExtra(Intent.EXTRA_TEXT));
        // The setting button starts no activity.
        assertNull(click(activity, mine.findViewById(R.id.btnSetting)));

        // About and the version line both open the same dialog, which its positive button closes.
        // ShadowDialog.reset makes the next iteration's latest dialog the new one.
        for (int id : new int[]{R.id.btnAbout, R.id.tvVersion}) {
            click(activity, mine.findViewById(id));
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            assertEquals("当前已是最新版本", text(dialog.getWindow().getDecorView(), android.R.id.message));
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            idle();
            assertFalse(dialog.isShowing());
            ShadowDialog.reset();
        }
        controller.pause();
    }
}
