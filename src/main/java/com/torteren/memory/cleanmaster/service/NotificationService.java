/*
 * Intercepts notifications posted by other non-system apps, stores a record of each and removes it
 * from the status bar. For each posting it skips this app's own notifications and whitelisted
 * packages, then derives a short name from the title or the app label. It updates or creates a
 * JunkItem keyed by package and that name, saves a JunkGroup and cancels the original
 * notification. Finally it refreshes the cleaner notification and starts
 * NotificationBatteryService, whose notification shows the JunkGroup count.
 */
package com.torteren.memory.cleanmaster.service;

import android.app.Notification;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.text.TextUtils;

import app.clean.model.JunkGroup;
import app.clean.model.JunkItem;
import app.data.DbQuery;
import app.notification.tools.AppUtil;
import app.notification.tools.NotificationHelper;

import java.util.List;

public class NotificationService extends NotificationListenerService {
    @Override
    public void onNotificationPosted(StatusBarNotification notification) {
        try {
            String packageName = notification.getPackageName();
            // The own-package comparison ignores case; packages on the whitelist are left alone.
            if (getPackageName().equalsIgnoreCase(packageName) || NotificationHelper.getWhiteList(this).contains(packageName))
                return;

            boolean skipApp = false;
            // If the package lookup throws, skipApp stays false and the notification is still
            // processed.
            try {
                ApplicationInfo ai = getPackageManager().getApplicationInfo(packageName, 0);
                skipApp = AppUtil.isSystemApp(ai);
            } catch (Exception ignore) {
            }
            if (skipApp)
                return;
            int notificationId = notification.getId();
            long postTime = notification.getPostTime();
            Notification content = notification.getNotification();

            // The title comes from EXTRA_TITLE; the finally block falls back to EXTRA_TITLE_BIG
            // whenever that value is empty or reading it threw.
            String title = null;
            try {
                CharSequence charSequence = content.extras.getCharSequence(Notification.EXTRA_TITLE);
                if (!TextUtils.isEmpty(charSequence)) {
                    title = charSequence.toString();
                }
            } catch (Exception e) {
                e.toString();
            } finally {
                if (TextUtils.isEmpty(title)) {
                    try {
                        CharSequence charSequence = content.extras.getCharSequence(Notification.EXTRA_TITLE_BIG);
                        if (!TextUtils.isEmpty(charSequence)) {
                            title = charSequence.toString();
                        }
                    } catch (Exception e) {
                        e.toString();
                    }
                }
            }
            // Drops a parenthesised suffix and the space before it, for example "Chat (3)" becomes
            // "Chat". The check for a position greater than 0 keeps a leading "(" as it is.
            if (!AppUtil.isNullOrEmpty(title) && title.indexOf("(") > 0)
                title = title.substring(0, title.indexOf("(")).trim();
            String text = NotificationHelper.getNotificationText(getApplicationContext(), content);
            String shortName = null;
            if (AppUtil.isNullOrEmpty(title) && !AppUtil.isNullOrEmpty(packageName)) {
                // Without a title, fall back to the app's label
                try {
                    PackageManager pm = getPackageManager();
                    ApplicationInfo applicationInfo = pm.getApplicationInfo(packageName, 0);
                    shortName = pm.getApplicationLabel(applicationInfo).toString();
                } catch (Exception ignore) {

                }
            } else {
                shortName = title;
            }

            // Looks for an existing item with the same package name and short name, so a repeat
            // notification reuses that row instead of adding another.
            List<JunkItem> junkItems = DbQuery.find(JunkItem.class,
                    "package_name = ? and title = ?", new String[]{packageName, shortName}, null, null, "1");

            JunkItem junkItem;

            if (junkItems != null && !junkItems.isEmpty()) {
                junkItem = junkItems.get(0);
                junkItem.packageName = text;
                junkItem.size = postTime;
            } else {
                junkItem = new JunkItem(packageName, shortName, text, postTime);
            }
            junkItem.save();
            // A new JunkGroup row is saved on every posting, so the count
            // NotificationBatteryService displays grows by one each time.
            new JunkGroup().save();

            // From Lollipop on, the key alone identifies the notification; older versions need the
            // package, tag and id.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                cancelNotification(notification.getKey());
            } else {
                cancelNotification(packageName, notification.getTag(), notificationId);
            }

            NotificationHelper.showCleanerNotification(this);

            Intent appIntent = new Intent(this, NotificationBatteryService.class);
            // From Android O, a background start must use startForegroundService, and the started
            // service must then call startForeground, which NotificationBatteryService does when
            // its receiver fires.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                startForegroundService(appIntent);
            } else {
                startService(appIntent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onNotificationRemoved(StatusBarNotification notification) {
        super.onNotificationRemoved(notification);
    }
}
