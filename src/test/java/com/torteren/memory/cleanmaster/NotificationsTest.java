/*
 * Robolectric tests for the notification features. NotificationService, acting as a listener,
 * stores other apps' notifications as JunkItem and JunkGroup rows through SugarRecord and cancels
 * them. NotificationCleanerActivity shows a messages tab and a white-list tab.
 * NotificationBatteryService keeps a foreground notification with the battery level and the junk
 * count. The helpers install fake packages, build StatusBarNotification objects, create the
 * listener service, and inflate a posted notification's RemoteViews so its text can be read. reset
 * clears static state that would otherwise carry over between tests run in the same process. The
 * cleaner notification uses id 10000 and the battery notification id 1000.
 */
package com.torteren.memory.cleanmaster;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.content.pm.*;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.service.notification.StatusBarNotification;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.*;
import android.widget.*;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.clean.model.*;
import app.notification.tools.*;

import com.orm.SugarRecord;
import com.torteren.memory.cleanmaster.activity.*;
import com.torteren.memory.cleanmaster.adapter.NotificationMessageAdapter;
import com.torteren.memory.cleanmaster.fragment.*;
import com.torteren.memory.cleanmaster.service.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class NotificationsTest extends AppTestBase {
    Application app;
    NotificationManager nm;

    @Before
    public void reset() throws Exception {
        // ButterKnife's click debounce is re-enabled by a main-looper post that an earlier test may have dropped
        java.lang.reflect.Field debounce = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        debounce.setAccessible(true);
        debounce.set(null, true);
        // NotificationHelper keeps the white list in a static field. Nulling it drops the list
        // left by a previous test.
        NotificationHelper.whiteList = null;
        PrefsUtils.prefs = null;
        ClickThrottle.lastClickTime = 0;
        app = RuntimeEnvironment.getApplication();
        nm = app.getSystemService(NotificationManager.class);
        // Cleared so that getNextStartedService sees only the services this test starts.
        shadowOf(app).clearStartedServices();
        // Removes notifications 10000 and 1000 left over from an earlier test.
        nm.cancelAll();
    }

    void install(String pkg, String label, boolean system) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        // The label returned when it is loaded. The listener uses it when a notification has no
        // title.
        info.applicationInfo.nonLocalizedLabel = label;
        // FLAG_SYSTEM marks a system app, and the listener skips those.
        info.applicationInfo.flags = system ? ApplicationInfo.FLAG_SYSTEM : 0;
        shadowOf(app.getPackageManager()).installPackage(info);
        // A small real bitmap as the app icon, so that icon lookups for the package succeed.
        shadowOf(app.getPackageManager()).setApplicationIcon(pkg,
                new BitmapDrawable(app.getResources(), Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
    }

    StatusBarNotification sbn(String pkg, String title, String text, long when) {
        return sbn(pkg, new Notification.Builder(app, "c").setSmallIcon(R.drawable.moon)
                .setContentTitle(title).setContentText(text).build(), when);
    }

    StatusBarNotification sbn(String pkg, Notification n, long when) {
        // The id is the time cast to int, the tag is null, the uid is 10123, and the post time is
        // when. The listener stores that post time as the row's size.
        return new StatusBarNotification(pkg, pkg, (int) when, null, 10123, 0, 0, n, Process.myUserHandle(), when);
    }

    NotificationService listener() {
        // Only created, not bound; the tests call onNotificationPosted directly.
        return Robolectric.buildService(NotificationService.class).create().get();
    }

    View apply(int id) {
        // Inflates the contentView of the notification posted under that id. If no such
        // notification exists, this throws NullPointerException.
        return shadowOf(nm).getNotification(id).contentView.apply(app, new FrameLayout(app));
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Waits for the battery notification's header to read `expected`. */
    String waitForHeader(String expected, long ms) throws InterruptedException {
        String header = null;
        // Loops until the header matches or the time runs out. It returns the last header read,
        // which may be null, so the caller's assertEquals shows what was actually there.
        for (long end = System.currentTimeMillis() + ms; !expected.equals(header) && System.currentTimeMillis() < end; ) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            header = shadowOf(nm).getNotification(1000) == null ? null : text(apply(1000), R.id.headerTextViewId);
        }
        return header;
    }

    void grantListener() {
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                new ComponentName(app, NotificationService.class).flattenToString());
    }

    <T> T fragment(NotificationCleanerActivity activity, Class<T> type) {
        // Returns the first attached fragment of that type, or null if there is none.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        return null;
    }

    @Test
    public void listenerStoresAnotherAppsNotificationAndCancelsIt() {
        install("com.chat", "Chat app", false);
        NotificationService service = listener();
        StatusBarNotification first = sbn("com.chat", "Chat (3)", "hi", 1000L);
        // Registered as active so that the service has something to cancel; the check below shows
        // it is gone.
        shadowOf(service).addActiveNotification(first);
        service.onNotificationPosted(first);

        JunkItem item = SugarRecord.first(JunkItem.class);
        // The row holds the package as name, the title with its trailing count removed as path
        // ("Chat (3)" becomes "Chat"), the text as packageName, and the post time as size.
        assertEquals("com.chat Chat hi 1000", item.name + " " + item.path + " " + item.packageName + " " + item.size);
        assertEquals(1, SugarRecord.count(JunkGroup.class));
        assertEquals(0, service.getActiveNotifications().length);
        // The cleaner notification is updated to "(1 apps)" with one icon row.
        View cleaner = apply(10000);
        assertTrue(text(cleaner, R.id.cleaner_notify_text).endsWith("(1 apps)"));
        assertEquals(1, ((ViewGroup) cleaner.findViewById(R.id.clear_notification_ll)).getChildCount());
        // Storing a notification also starts NotificationBatteryService.
        assertEquals(NotificationBatteryService.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());

        // same package and title: the row is updated, a group row is added again
        service.onNotificationPosted(sbn("com.chat", "Chat (4)", "again", 2000L));
        // Rows are matched on package and stripped title, so "Chat (4)" updates the "Chat" row.
        assertEquals(1, SugarRecord.count(JunkItem.class));
        item = SugarRecord.first(JunkItem.class);
        assertEquals("again 2000", item.packageName + " " + item.size);
        assertEquals(2, SugarRecord.count(JunkGroup.class));
    }

    @Test
    public void listenerSkipsOwnAndSystemAppsAndFallsBackToLabelAndLines() {
        install("com.system", "System", true);
        install("com.mail", "Mail app", false);
        NotificationService service = listener();
        // The app's own package and a system app are both skipped, and neither starts a service.
        service.onNotificationPosted(sbn(app.getPackageName(), "T", "x", 5L));
        service.onNotificationPosted(sbn("com.system", "T", "x", 6L));
        assertEquals(0, SugarRecord.count(JunkItem.class));
        assertNull(shadowOf(app).getNextStartedService());

        // This notification has no title, so the app label becomes the path. The inbox lines are
        // joined with newlines and the blank one is dropped, so "one", "", "two" becomes
        // "one\ntwo".
        service.onNotificationPosted(sbn("com.mail", new Notification.Builder(app, "c").setSmallIcon(R.drawable.moon)
                .setStyle(new Notification.InboxStyle().addLine("one").addLine("").addLine("two")).build(), 7L));
        service.onNotificationPosted(sbn("com.mail", "(2) new", "x", 8L)); // a leading "(" is kept
        List<JunkItem> items = SugarRecord.listAll(JunkItem.class);
        assertEquals("Mail app", items.get(0).path);
        assertEquals("one\ntwo", items.get(0).packageName);
        assertEquals("(2) new", items.get(1).path);

        // a messaging notification whose message text is styled
        SpannableString styled = new SpannableString("see you");
        styled.setSpan(new StyleSpan(Typeface.BOLD), 0, 3, 0);
        Bundle message = new Bundle();
        message.putCharSequence("text", styled);
        Notification chat = new Notification.Builder(app, "c").setSmallIcon(R.drawable.moon).setContentTitle("Ann").build();
        chat.extras.putParcelableArray(Notification.EXTRA_MESSAGES, new Bundle[]{message});
        service.onNotificationPosted(sbn("com.mail", chat, 9L));
        // The text is taken from EXTRA_MESSAGES as plain text with a newline after each message,
        // so the one styled message becomes "see you\n".
        assertEquals("see you\n", SugarRecord.listAll(JunkItem.class).get(2).packageName);
    }

    @Test
    public void cleanerWithoutAccessAsksForIt() {
        NotificationCleanerActivity activity = Robolectric.buildActivity(NotificationCleanerActivity.class).setup().get();
        assertEquals(app.getString(R.string.text_all_notifications), activity.tabLayout.getTabAt(0).getText());
        assertEquals(app.getString(R.string.text_pin), activity.tabLayout.getTabAt(1).getText());
        // Without listener access, a prompt opens with the cleaner, and its allow button starts
        // the listener settings screen.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.bt_allow).performClick();
        assertEquals("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS",
                shadowOf(activity).getNextStartedActivity().getAction());

        NotificationMessageFragment messages = fragment(activity, NotificationMessageFragment.class);
        // The messages tab shows its allow button and message and hides the clean button.
        assertEquals(View.VISIBLE, messages.btnNotificationAllow.getVisibility());
        assertEquals(View.VISIBLE, messages.textViewNotificationMsg.getVisibility());
        assertEquals(View.GONE, messages.btnCleanNotification.getVisibility());
        // The tab's own allow button opens a fresh prompt with the same layout.
        messages.btnNotificationAllow.performClick();
        assertNotSame(dialog, ShadowDialog.getLatestDialog());
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.bt_allow));
    }

    @Test
    public void cleanerListsAndCleansStoredNotifications() {
        grantListener();
        // Two stored notifications and one group row, plus a posted cleaner notification under id
        // 10000.
        new JunkItem("com.chat", "Chat", "hi", 1000L).save();
        new JunkItem("com.chat", "News", "read", 2000L).save();
        new JunkGroup().save();
        nm.notify(10000, new Notification.Builder(app, "c").setSmallIcon(R.drawable.moon).build());

        org.robolectric.android.controller.ActivityController<NotificationCleanerActivity> controller = Robolectric.buildActivity(NotificationCleanerActivity.class,
                new Intent(app, NotificationCleanerActivity.class).putExtra("notification.intent", 10000)).setup();
        NotificationCleanerActivity activity = controller.get();
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(shadowOf(nm).getNotification(10000));

        NotificationMessageFragment messages = fragment(activity, NotificationMessageFragment.class);
        RecyclerView list = messages.recyclerViewNotificationList;
        assertEquals(2, ((NotificationMessageAdapter) list.getAdapter()).items.size());
        // Measuring and laying out the list makes RecyclerView create its rows, the first of which
        // shows "hi" from the first-saved item.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        assertEquals("hi", text(list.getChildAt(0), R.id.textViewNotificationText));

        // Cleaning deletes every row at once and shows the animated dialog. After 3 seconds of
        // main-looper time, the list is empty, the dialog is closed and the empty view is shown.
        messages.btnCleanNotification.performClick();
        Dialog gif = ShadowDialog.getLatestDialog();
        assertTrue(gif.isShowing());
        assertTrue(((ImageView) gif.findViewById(R.id.imageViewNotification)).getDrawable() instanceof pl.droidsonroids.gif.GifDrawable);
        assertEquals(0, SugarRecord.count(JunkItem.class) + SugarRecord.count(JunkGroup.class));
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(0, list.getAdapter().getItemCount());
        assertFalse(gif.isShowing());
        assertEquals(View.VISIBLE, messages.textViewNoData.getVisibility());
        assertEquals(View.GONE, messages.btnCleanNotification.getVisibility());

        // access withdrawn while away, no listener left: the allow prompt comes back
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners", null);
        controller.pause().resume();
        // The resume rechecks access and swaps the empty view for the allow prompt.
        assertEquals(View.INVISIBLE, messages.textViewNoData.getVisibility());
        assertEquals(View.VISIBLE, messages.btnNotificationAllow.getVisibility());
    }

    @Test
    public void whiteListTabStoresSwitchedOffApps() throws Exception {
        install("com.a", "A", false);
        install("com.b", "B", false);
        install("com.sys", "Sys", true);
        // The white list is stored as comma-separated package names; here only com.b is on it.
        PrefsUtils.putValue(app, "shared.pref.notification.white.list", "com.b");
        grantListener();
        NotificationCleanerActivity activity = Robolectric.buildActivity(NotificationCleanerActivity.class).setup().get();
        NotificationBlacklistFragment tab = fragment(activity, NotificationBlacklistFragment.class);
        // Waits up to about 5 s for isLoaded, which the tab sets once its app list has loaded.
        for (int i = 0; i < 100 && !tab.isLoaded; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        RecyclerView list = tab.recyclerViewBlacklist;
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        // Two rows, for com.a and com.b; the system app is left out.
        assertEquals(2, list.getChildCount());
        String title = app.getString(R.string.whitelisted_count);
        // A switch is on for an app that is not white-listed. Here A is on and B is off, and the
        // tab shows the number switched on out of the total: 1/2.
        assertEquals(title + " (1/2)", activity.tabLayout.getTabAt(1).getText());
        SwitchCompat a = null;
        for (int i = 0; i < 2; i++) {
            SwitchCompat s = list.getChildAt(i).findViewById(R.id.switchBlacklist);
            assertEquals(text(list.getChildAt(i), R.id.textViewAppName).equals("A"), s.isChecked());
            if (s.isChecked()) a = s;
        }
        // Switching A off appends com.a to the list and makes the count 0/2. A notification from
        // com.a is then not stored, and switching A back on removes it from the list again.
        a.performClick();
        assertEquals("com.b,com.a", PrefsUtils.getPrefs(app).getString("shared.pref.notification.white.list", null));
        assertEquals(title + " (0/2)", activity.tabLayout.getTabAt(1).getText());
        listener().onNotificationPosted(sbn("com.a", "T", "x", 5L));
        assertEquals(0, SugarRecord.count(JunkItem.class));
        a.performClick();
        assertEquals("com.b", PrefsUtils.getPrefs(app).getString("shared.pref.notification.white.list", null));
        assertEquals(title + " (1/2)", activity.tabLayout.getTabAt(1).getText());
    }

    @Test
    public void batteryServiceShowsLevelAndJunkCountAndOpensScreens() throws Exception {
        // Two group rows, which the battery notification shows as the junk count "2".
        new JunkGroup().save();
        new JunkGroup().save();
        // A level of 45 on a scale of 50 gives 45 * 100 / 50 = 90%; the later 30 of 50 gives 60%.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 45).putExtra("scale", 50));
        // the timer's first run (on its own thread) and onStartCommand both register the one-shot
        // receiver, to which Robolectric hands the sticky intent on the registering thread
        org.robolectric.android.controller.ServiceController<NotificationBatteryService> controller =
                Robolectric.buildService(NotificationBatteryService.class).create().startCommand(0, 1);
        NotificationBatteryService service = controller.get();
        assertEquals("90%", waitForHeader("90%", 5000));
        // Polls for about a second until the service is in the foreground with notification 1000.
        for (int i = 0; i < 100 && shadowOf(service).getLastForegroundNotificationId() != 1000; i++) {
            Thread.sleep(10); // startForeground follows notify on that thread
        }
        assertEquals(1000, shadowOf(service).getLastForegroundNotificationId());
        View view = apply(1000);
        assertEquals("2", text(view, R.id.junkCountTextViewId));
        int[] buttons = {R.id.junkImageId, R.id.boostImageId, R.id.coolerImageId, R.id.btImageId, R.id.clearImageId};
        Class<?>[] screens = {JunkActivity.class, PhoneBoostActivity.class, CPUCoolerActivity.class,
                BatterySaverActivity.class, NotificationCleanerActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            // Clicking each button in the inflated view starts the screen at the same index.
            view.findViewById(buttons[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        }
        // the timer registers the receiver again after 30 s: the new level is shown
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 30).putExtra("scale", 50));
        // The 35 s wait covers the timer's 30 s re-registration.
        assertEquals("60%", waitForHeader("60%", 35000));
        // destroyed right after a delivery unregistered the receiver: the timer ends with it
        controller.destroy();
        // java.util.Timer throws IllegalStateException when schedule is called after cancel, so
        // this shows that destroy cancelled the timer.
        assertThrows(IllegalStateException.class, () -> service.timer.schedule(new java.util.TimerTask() {
            @Override
            public void run() {
            }
        }, 0));
    }
}
