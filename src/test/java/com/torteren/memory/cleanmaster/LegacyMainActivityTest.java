/*
 * Robolectric tests that drive MainActivity, the legacy home, through its three-page ViewPager.
 * They check the page dots, the action bar title and colour, the storage and memory percentages,
 * the missing-permission banner, and which screen each button starts. Before each test, resetPages
 * clears the static state shared with MainScreenTest and the three pages' static instance fields,
 * because the assertions read views through those instances. A pending storage request is answered
 * by answerStorageRequest, which hands a permission result back to the activity as if the system
 * prompt had returned. The helpers text, click, waitFor, idle and assertOpens, and the ctx they
 * use, come from MainScreenTest by static import.
 */
package com.torteren.memory.cleanmaster;

import static com.torteren.memory.cleanmaster.MainScreenTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.ActionBarContainer;
import androidx.viewpager.widget.ViewPager;

import com.torteren.memory.cleanmaster.activity.*;
import com.torteren.memory.cleanmaster.fragment.HomeJunkFragment;
import com.torteren.memory.cleanmaster.fragment.HomeMainFragment;
import com.torteren.memory.cleanmaster.fragment.HomeMemoryFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

/** The legacy home, MainActivity with its three pages. */
@RunWith(RobolectricTestRunner.class)
public class LegacyMainActivityTest extends AppTestBase {
    /**
     * The two storage permissions the home asks for. They are used both to grant access on the
     * application shadow and as the names in the faked permission result.
     */
    String[] storage = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    @Before
    public void resetPages() {
        // Runs MainScreenTest's setup on a throwaway instance. It sets the static ctx, clears the
        // cached prefs and the Main2Activity fragment instances, and fakes 25 free of 100 storage
        // blocks and 2000 free of 8000 memory, so both gauges read 75%.
        new MainScreenTest().resetStatics();
        // These static fields outlive a test in the same process, so clearing them keeps a later
        // test from reading a destroyed fragment's view.
        HomeMainFragment.instance = null;
        HomeJunkFragment.instance = null;
        HomeMemoryFragment.instance = null;
    }

    /** The user answers the pending storage request. */
    void answerStorageRequest(MainActivity activity, Intent request, boolean granted) {
        // The request must be the system permission intent that a requestPermissions call starts;
        // any other next-started activity fails here instead of receiving a fake result.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, request.getAction());
        // Granting on the application shadow as well makes later permission checks agree with the
        // result delivered below.
        if (granted) shadowOf(activity.getApplication()).grantPermissions(storage);
        int result = granted ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
        // Robolectric routes this result to the activity's permission callback. The two result
        // entries pair with the two names in storage, so both are granted or both are denied.
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", storage)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{result, result}));
    }

    @Test
    public void legacyHomePagesDotsTitlesValuesToolsAndBanner() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        ViewPager pager = activity.findViewById(R.id.home_pager);
        // One page each for the main, junk and memory fragments, which matches the three dots
        // below.
        assertEquals(3, pager.getAdapter().getCount());
        View main = HomeMainFragment.instance.getView();
        // Storage is read synchronously, with 25 of 100 blocks free giving 75% used. The memory
        // value arrives later from background work, so it is polled.
        assertEquals("75%", text(main, R.id.textViewStorageValue));
        waitFor(() -> "75%".equals(text(main, R.id.textViewMemoryValue)));

        LinearLayout dots = activity.findViewById(R.id.layout_home_dots);
        assertEquals(3, dots.getChildCount());
        // Reading ActionBarContainer's private mBackground exposes the ColorDrawable the activity
        // set as the action bar background.
        Field background = ActionBarContainer.class.getDeclaredField("mBackground");
        background.setAccessible(true);
        for (int page = 0; page < 3; page++) {
            pager.setCurrentItem(page);
            idle();
            // Only the dot at the current page is white. For example, on page 1 the dots read
            // white_50, white, white_50.
            for (int i = 0; i < 3; i++) {
                assertEquals(ctx.getColor(i == page ? R.color.white : R.color.white_50),
                        ((TextView) dots.getChildAt(i)).getCurrentTextColor());
            }
            assertEquals(ctx.getString(activity.tabTitles[page]),
                    ((TextView) activity.getSupportActionBar().getCustomView()).getText().toString());
            // Page 0 is skipped; only the later pages are checked against tabColors.
            if (page > 0) assertEquals(ctx.getColor(activity.tabColors[page]), ((ColorDrawable)
                    background.get(activity.findViewById(androidx.appcompat.R.id.action_bar_container))).getColor());
        }
        // The memory page reports the same 75%, from 2000 free of 8000.
        assertEquals("75%", text(HomeMemoryFragment.instance.getView(), R.id.textViewMemoryPercent));

        // overlay access is not counted here: storage and notification access are missing
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_permission_setting).getVisibility());
        // The banner is formatted with 2, for the storage and notification-listener access still
        // missing.
        assertEquals(ctx.getString(R.string.text_missing_permissions, 2), text(activity.getWindow().getDecorView(), R.id.text_view_permission_sticker));
        View root = activity.getWindow().getDecorView();
        // assertOpens pairs each id with the screen class at the same index, so both arrays must
        // keep the same length and order.
        assertOpens(activity, root, new int[]{R.id.btn_home_junk_files, R.id.btn_home_phone_boost, R.id.btn_home_cpu_cooler,
                R.id.btn_home_battery_saver, R.id.btn_home_notification_cleaner, R.id.btn_home_application_manager,
                R.id.btn_permission_setting}, new Class<?>[]{JunkActivity.class, PhoneBoostActivity.class,
                CPUCoolerActivity.class, BatterySaverActivity.class, NotificationCleanerActivity.class,
                ApplicationManagerActivity.class, PermissionManagerActivity.class});
        // The permission button also tags its intent with an extra naming the screen that opened
        // it.
        assertEquals("activity.permission", click(activity, root.findViewById(R.id.btn_permission_setting)).getStringExtra("extra.activity"));

        // Both missing accesses are granted and the activity is cycled through pause and resume;
        // the resume recounts, finds nothing missing, and hides the banner.
        shadowOf(activity.getApplication()).grantPermissions(storage);
        grantListenerAccess();
        controller.pause().resume();
        assertEquals(View.GONE, activity.findViewById(R.id.layout_permission_setting).getVisibility());
        controller.pause();
    }

    @Test
    public void junkPageActionAsksUsageThenStorageThenOpensJunkAndTheGrantReachesIt() throws Exception {
        // Usage access is refused before the activity exists, so the junk page's first message is
        // the deny text.
        setUsageAccess(AppOpsManager.MODE_IGNORED);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        // Setup itself starts a storage request. Denying it clears the queue of started activities
        // and keeps any grant from reaching the page.
        answerStorageRequest(activity, shadowOf(activity).getNextStartedActivity(), false);
        ((ViewPager) activity.findViewById(R.id.home_pager)).setCurrentItem(1);
        idle();
        View page = HomeJunkFragment.instance.getView();
        assertEquals(ctx.getString(R.string.permission_deny), text(page, R.id.text_view_junk_message));
        View action = page.findViewById(R.id.btn_junk_action);
        // Without usage access, the action starts no activity and shows a dialog instead.
        assertNull(click(activity, action));
        Dialog usage = ShadowDialog.getLatestDialog();
        assertTrue(usage.isShowing());
        usage.dismiss();

        // Two apps with 1,500,000 and 500,000 bytes of cache add up to 2,000,000 bytes. The page
        // shows that as "2.00" with "MB" as the superscript unit.
        installAppsWithCache();
        setUsageAccess(AppOpsManager.MODE_ALLOWED);
        // The resume asks for storage again because it was denied earlier, and this answer is
        // denied too, so the page scans with usage access alone.
        controller.pause().resume();
        answerStorageRequest(activity, shadowOf(activity).getNextStartedActivity(), false);
        waitFor(() -> ctx.getString(R.string.home_junk_found).equals(text(page, R.id.text_view_junk_message)));
        assertEquals("2.00", text(page, R.id.text_view_junk_size));
        assertEquals("MB", text(page, R.id.text_view_junk_size_sup));

        // the action asks for storage; the granted 1002 result goes on to the junk screen
        answerStorageRequest(activity, click(activity, action), true);
        // The granted result for the action's request starts JunkActivity.
        assertEquals(JunkActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // With storage now held, the next click starts JunkActivity directly, without asking.
        assertEquals(JunkActivity.class.getName(), click(activity, action).getComponent().getClassName());
        controller.pause();
    }

    @Test
    public void aStorageGrantThatTheHomeAskedForOpensNoJunkScreen() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The junk page is attached, so a grant routed to it by mistake would show up as a started
        // activity.
        assertTrue(HomeJunkFragment.instance.isAdded());
        answerStorageRequest(activity, shadowOf(activity).getNextStartedActivity(), true);
        // Nothing starts: only a grant for a request made by the junk action leads on to the junk
        // screen.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
