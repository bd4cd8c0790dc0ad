package com.torteren.memory.cleanmaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.BatteryManager;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.service.notification.StatusBarNotification;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.clean.model.JunkGroup;
import app.clean.model.JunkItem;
import app.notification.tools.ClickThrottle;
import app.notification.tools.NotificationHelper;
import app.notification.tools.PrefsUtils;

import com.orm.SugarRecord;
import com.torteren.memory.cleanmaster.activity.BatterySaverActivity;
import com.torteren.memory.cleanmaster.activity.CPUCoolerActivity;
import com.torteren.memory.cleanmaster.activity.JunkActivity;
import com.torteren.memory.cleanmaster.activity.NotificationCleanerActivity;
import com.torteren.memory.cleanmaster.activity.PhoneBoostActivity;
import com.torteren.memory.cleanmaster.adapter.NotificationMessageAdapter;
import com.torteren.memory.cleanmaster.fragment.NotificationBlacklistFragment;
import com.torteren.memory.cleanmaster.fragment.NotificationMessageFragment;
import com.torteren.memory.cleanmaster.service.NotificationBatteryService;
import com.torteren.memory.cleanmaster.service.NotificationService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class NotificationJobsTest extends AppTestBase {
    Application app;
    NotificationManager nm;

    @Before
    public void reset() {
        NotificationHelper.whiteList = null;
        PrefsUtils.prefs = null;
        ClickThrottle.lastClickTime = 0;
        app = RuntimeEnvironment.getApplication();
        nm = app.getSystemService(NotificationManager.class);
        shadowOf(app).clearStartedServices();
        nm.cancelAll();
    }

    void install(String pkg, String label, boolean system) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.flags = system ? ApplicationInfo.FLAG_SYSTEM : 0;
        shadowOf(app.getPackageManager()).installPackage(info);
        shadowOf(app.getPackageManager()).setApplicationIcon(pkg,
                new BitmapDrawable(app.getResources(), Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
    }

    StatusBarNotification sbn(String pkg, int id, String title, String text, long when) {
        Notification n = new Notification.Builder(app, "c").setSmallIcon(R.drawable.moon)
                .setContentTitle(title).setContentText(text).build();
        return new StatusBarNotification(pkg, pkg, id, null, 10123, 0, 0, n, Process.myUserHandle(), when);
    }

    View apply(Notification n) {
        return n.contentView.apply(app, new FrameLayout(app));
    }

    String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    String waitForHeader(String expected, long ms) throws InterruptedException {
        String header = null;
        for (long end = System.currentTimeMillis() + ms; !expected.equals(header) && System.currentTimeMillis() < end; ) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            Notification n = shadowOf(nm).getNotification(1000);
            header = n == null ? null : text(apply(n), R.id.headerTextViewId);
        }
        return header;
    }

    void grantListener() {
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                new ComponentName(app, NotificationService.class).flattenToString());
    }

    @Test
    public void listenerStoresAnotherAppsNotificationAndCancelsIt() {
        install("com.chat", "Chat app", false);
        NotificationService service = Robolectric.buildService(NotificationService.class).create().get();
        StatusBarNotification first = sbn("com.chat", 1, "Chat (3)", "hi", 1000L);
        shadowOf(service).addActiveNotification(first);
        service.onNotificationPosted(first);

        List<JunkItem> items = SugarRecord.listAll(JunkItem.class);
        assertEquals(1, items.size());
        assertEquals("com.chat", items.get(0).name);
        assertEquals("Chat", items.get(0).path);
        assertEquals("hi", items.get(0).packageName);
        assertEquals(1000L, items.get(0).size);
        assertEquals(1, SugarRecord.count(JunkGroup.class));
        assertEquals(0, service.getActiveNotifications().length);

        Notification cleaner = shadowOf(nm).getNotification(10000);
        View view = apply(cleaner);
        assertTrue(text(view, R.id.cleaner_notify_text).endsWith("(1 apps)"));
        assertEquals(1, ((ViewGroup) view.findViewById(R.id.clear_notification_ll)).getChildCount());
        assertEquals(NotificationBatteryService.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());

        // same package and title: the row is updated, a group row is added again
        service.onNotificationPosted(sbn("com.chat", 2, "Chat (4)", "again", 2000L));
        items = SugarRecord.listAll(JunkItem.class);
        assertEquals(1, items.size());
        assertEquals("again", items.get(0).packageName);
        assertEquals(2000L, items.get(0).size);
        assertEquals(2, SugarRecord.count(JunkGroup.class));
    }

    @Test
    public void listenerFallsBackToAppLabelAndInboxLines() {
        install("com.mail", "Mail app", false);
        NotificationService service = Robolectric.buildService(NotificationService.class).create().get();
        Notification inbox = new Notification.Builder(app, "c").setSmallIcon(R.drawable.moon)
                .setStyle(new Notification.InboxStyle().addLine("one").addLine("").addLine("two")).build();
        service.onNotificationPosted(new StatusBarNotification("com.mail", "com.mail", 1, null, 10123, 0, 0,
                inbox, Process.myUserHandle(), 7L));
        // a leading "(" is kept whole
        service.onNotificationPosted(sbn("com.mail", 2, "(2) new", "x", 8L));
        List<JunkItem> items = SugarRecord.listAll(JunkItem.class);
        assertEquals("Mail app", items.get(0).path);
        assertEquals("one\ntwo", items.get(0).packageName);
        assertEquals("(2) new", items.get(1).path);
    }

    @Test
    public void listenerLeavesOwnWhiteListedAndSystemAppsAlone() {
        install("com.white", "White", false);
        install("com.system", "System", true);
        PrefsUtils.putValue(app, "shared.pref.notification.white.list", "com.other,com.white");
        NotificationService service = Robolectric.buildService(NotificationService.class).create().get();
        for (String pkg : new String[]{app.getPackageName(), "com.white", "com.system"}) {
            StatusBarNotification n = sbn(pkg, 3, "T", "x", 5L);
            shadowOf(service).addActiveNotification(n);
            service.onNotificationPosted(n);
        }
        assertEquals(0, SugarRecord.count(JunkItem.class));
        assertEquals(3, service.getActiveNotifications().length);
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void cleanerWithoutAccessAsksForIt() {
        NotificationCleanerActivity activity = Robolectric.buildActivity(NotificationCleanerActivity.class).setup().get();
        assertEquals(app.getString(R.string.text_all_notifications), activity.tabLayout.getTabAt(0).getText());
        assertEquals(app.getString(R.string.text_pin), activity.tabLayout.getTabAt(1).getText());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.bt_allow).performClick();
        assertEquals("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS",
                shadowOf(activity).getNextStartedActivity().getAction());

        NotificationMessageFragment messages = (NotificationMessageFragment) activity.getSupportFragmentManager().getFragments().get(0);
        assertEquals(View.VISIBLE, messages.btnNotificationAllow.getVisibility());
        assertEquals(View.VISIBLE, messages.textViewNotificationMsg.getVisibility());
        assertEquals(View.GONE, messages.btnCleanNotification.getVisibility());
        messages.btnNotificationAllow.performClick();
        assertNotSame(dialog, ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    static void assertNotSame(Object a, Object b) {
        assertFalse(a == b);
    }

    @Test
    public void cleanerListsAndCleansStoredNotifications() {
        grantListener();
        install("com.chat", "Chat app", false);
        new JunkItem("com.chat", "Chat", "hi", 1000L).save();
        new JunkItem("com.chat", "News", "read", 2000L).save();
        new JunkGroup().save();
        nm.notify(10000, new Notification.Builder(app, "c").setSmallIcon(R.drawable.moon).build());

        ActivityController<NotificationCleanerActivity> controller = Robolectric.buildActivity(NotificationCleanerActivity.class,
                new Intent(app, NotificationCleanerActivity.class).putExtra("notification.intent", 10000)).setup();
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(shadowOf(nm).getNotification(10000));

        NotificationMessageFragment messages = (NotificationMessageFragment) controller.get().getSupportFragmentManager().getFragments().get(0);
        RecyclerView list = messages.recyclerViewNotificationList;
        assertEquals(2, ((NotificationMessageAdapter) list.getAdapter()).items.size());
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        assertEquals("hi", text(list.getChildAt(0), R.id.textViewNotificationText));

        messages.btnCleanNotification.performClick();
        Dialog gif = ShadowDialog.getLatestDialog();
        assertTrue(gif.isShowing());
        assertEquals(0, SugarRecord.count(JunkItem.class));
        assertEquals(0, SugarRecord.count(JunkGroup.class));
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(0, list.getAdapter().getItemCount());
        assertFalse(gif.isShowing());
        assertEquals(View.VISIBLE, messages.textViewNoData.getVisibility());
        assertEquals(View.GONE, messages.btnCleanNotification.getVisibility());
    }

    @Test
    public void whiteListTabStoresSwitchedOffApps() throws Exception {
        install("com.a", "A", false);
        install("com.b", "B", false);
        install("com.sys", "Sys", true);
        PrefsUtils.putValue(app, "shared.pref.notification.white.list", "com.b");
        grantListener();
        NotificationCleanerActivity activity = Robolectric.buildActivity(NotificationCleanerActivity.class).setup().get();
        activity.viewPager.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        NotificationBlacklistFragment tab = null;
        for (androidx.fragment.app.Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof NotificationBlacklistFragment) tab = (NotificationBlacklistFragment) f;
        }
        for (int i = 0; i < 100 && !tab.isLoaded; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        RecyclerView list = tab.recyclerViewBlacklist;
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        assertEquals(2, list.getChildCount());
        String title = app.getString(R.string.whitelisted_count);
        assertEquals(title + " (1/2)", activity.tabLayout.getTabAt(1).getText());
        SwitchCompat a = null;
        for (int i = 0; i < 2; i++) {
            View row = list.getChildAt(i);
            SwitchCompat s = row.findViewById(R.id.switchBlacklist);
            assertEquals(text(row, R.id.textViewAppName).equals("A"), s.isChecked());
            if (s.isChecked()) a = s;
        }
        a.performClick();
        assertEquals("com.b,com.a", PrefsUtils.getPrefs(app).getString("shared.pref.notification.white.list", null));
        assertEquals(title + " (0/2)", activity.tabLayout.getTabAt(1).getText());
        NotificationService service = Robolectric.buildService(NotificationService.class).create().get();
        service.onNotificationPosted(sbn("com.a", 1, "T", "x", 5L));
        assertEquals(0, SugarRecord.count(JunkItem.class));
        a.performClick();
        assertEquals("com.b", PrefsUtils.getPrefs(app).getString("shared.pref.notification.white.list", null));
        assertEquals(title + " (1/2)", activity.tabLayout.getTabAt(1).getText());
    }

    @Test
    public void batteryServiceShowsLevelAndJunkCountAndOpensScreens() throws Exception {
        new JunkGroup().save();
        new JunkGroup().save();
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 45).putExtra(BatteryManager.EXTRA_SCALE, 50));
        // the timer's first run (its own thread) and onStartCommand both register the one-shot receiver,
        // to which Robolectric hands the sticky intent on the registering thread
        NotificationBatteryService service = Robolectric.buildService(NotificationBatteryService.class).create().startCommand(0, 1).get();
        assertEquals("90%", waitForHeader("90%", 5000));
        for (int i = 0; i < 100 && shadowOf(service).getLastForegroundNotificationId() != 1000; i++) {
            Thread.sleep(10); // the timer thread calls startForeground right after notify
        }
        assertEquals(1000, shadowOf(service).getLastForegroundNotificationId());
        View view = apply(shadowOf(nm).getNotification(1000));
        assertEquals("2", text(view, R.id.junkCountTextViewId));
        int[] buttons = {R.id.junkImageId, R.id.boostImageId, R.id.coolerImageId, R.id.btImageId, R.id.clearImageId};
        Class<?>[] screens = {JunkActivity.class, PhoneBoostActivity.class, CPUCoolerActivity.class,
                BatterySaverActivity.class, NotificationCleanerActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            view.findViewById(buttons[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        }
        // the timer registers the one-shot receiver again after 30 s: the new level is shown
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 30).putExtra(BatteryManager.EXTRA_SCALE, 50));
        assertEquals("60%", waitForHeader("60%", 35000));
    }
}
