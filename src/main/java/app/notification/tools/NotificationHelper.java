/*
 * Static helpers for notifications and related device state. getWhiteList reads a comma-separated
 * package list from preferences and keeps it in a static field shared by all callers.
 * getCountryCode tries the SIM ISO, then the network ISO, then an online lookup, and falls back to
 * "unknown". showCleanerNotification drives NotificationWrapper in a fixed order: create it, set
 * the builder and remote views, attach the click intent, build, then show. getNotificationText
 * reads text from a posted notification's extras and, failing that, uses getRemoteViewsText to
 * pull setText values out of its RemoteViews by reflection.
 */
package app.notification.tools;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import app.clean.model.JunkItem;
import app.clean.model.NamedItem;
import app.data.DbQuery;
import app.notification.tools.core.model.Holders;

import com.torteren.memory.cleanmaster.R;
import com.torteren.memory.cleanmaster.activity.NotificationCleanerActivity;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

public class NotificationHelper {

    public static ArrayList whiteList;// cached notification white list

    /**
     * Returns the notification white list, loading it from preferences on first use.
     */

    public static ArrayList<String> getWhiteList(Context context) {
        // The list is loaded only once; later changes to the preference are not seen while
        // whiteList stays non-null.
        if (whiteList == null) {
            String pkgList = PrefsUtils.getPrefs(context).getString("shared.pref.notification.white.list", null);
            if (!AppUtil.isNullOrEmpty(pkgList)) {
                // E.g. "a.b,c.d" gives [a.b, c.d]; split drops trailing empty strings but keeps
                // inner ones, so "a,,b" yields an empty middle entry.
                String[] parts = pkgList.split(",");
                whiteList = new ArrayList<String>(Arrays.asList(parts));
            } else {
                // A missing or empty preference gives a mutable empty list.
                whiteList = new ArrayList();
            }
        }
        return whiteList;
    }

    /**
     * Returns a lowercase two-letter code or "unknown". Each source that throws or gives an
     * unusable value passes on to the next source.
     */
    public static String getCountryCode(Context context) {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        try {
            String code = manager.getSimCountryIso();
            // The length check rejects empty or malformed values, such as "", so they fall through
            // to the network ISO.
            if (code != null && code.length() == 2) {
                return code.toLowerCase(Locale.US);
            }
        } catch (Exception e) {
            // ignore
        }
        try {
            // Skips the network ISO on CDMA phones, where it is not reliable.
            if (manager.getPhoneType() != TelephonyManager.PHONE_TYPE_CDMA) {
                String code = manager.getNetworkCountryIso();
                if ((code != null) && (code.length() == 2)) {
                    return code.toLowerCase(Locale.US);
                }
            }
        } catch (Exception e) {
            // ignore
        }
        JSONObject json = null;
        try {
            CountryLookupTask worker = new CountryLookupTask();
            // get() blocks the calling thread until the background lookup ends; the task returns
            // null on any error, which the check below handles.
            json = (JSONObject) worker.execute(new Context[0]).get();
        } catch (Exception e) {
            // ignore
        }
        try {
            if (json != null && json.has("countryCode")) {
                // E.g. a reply with countryCode "US" returns "us".
                return json.getString("countryCode").toLowerCase(Locale.US);
            }
        } catch (Exception e) {
            // ignore
        }
        return "unknown";
    }

    public static void initServices(Context context) {
        // Starting the ORM is the only start-up work, so there is one stage.
        app.notification.tools.core.startup.ContextInitializer.init(context.getApplicationContext());
    }

    /**
     * Posts a low-priority notification showing one icon per distinct package in the JunkItem
     * table, titled with the package count. Tapping it opens the cleaner activity. Any exception
     * is printed and no notification is posted.
     */
    public static void showCleanerNotification(Context context) {
        try {
            int NOTIFICATION_ID = 10000;
            String tableName = AppUtil.getTableName(JunkItem.class);
            String[] columns = {"package_name"};
            // The first argument true asks for distinct rows, so each package_name appears once.
            Cursor cursor = DbQuery.getDatabase().query(true, tableName, columns, null, null,
                    null, null, null, null);
            List items = DbQuery.toList(cursor, NamedItem.class, null, null);
            // With no rows nothing is posted.
            if (items.isEmpty()) {
                return;
            }
            String channelId = "CleanerMasterID";
            String channelName = "CleanerMaster";
            int importance = NotificationManager.IMPORTANCE_LOW;
            // The count covers every row, including packages whose icon is skipped below, so the
            // text can say 5 apps while fewer icons show.
            long count = items.size();
            NotificationWrapper wrapper = NotificationWrapper.create(context, channelId, channelName,
                    importance);
            // The builder must exist before the custom view is set and before build() is called.
            wrapper.builder = new NotificationCompat.Builder(wrapper.context, wrapper.channelId);
            wrapper.builder.setDefaults(Notification.DEFAULT_LIGHTS);
            wrapper.builder.setVisibility(NotificationCompat.VISIBILITY_PRIVATE);
            wrapper.remoteViews = new RemoteViews(wrapper.context.getPackageName(),
                    R.layout.rv_layout_notification_cleaner);
            wrapper.builder.setCustomContentView(wrapper.remoteViews);
            // Clears any children the layout defines before icons are added to the container.
            wrapper.remoteViews.removeAllViews(R.id.clear_notification_ll);
            Iterator<NamedItem> iterator = items.iterator();
            while (iterator.hasNext()) {
                NamedItem item = iterator.next();
                String packageName = item.label;
                Drawable icon = null;
                try {
                    icon = context.getPackageManager()
                            .getApplicationIcon(packageName);
                } catch (Exception e) {
                    // ignore
                }
                // Packages whose icon cannot be loaded, such as uninstalled ones, are skipped.
                if (icon == null) {
                    continue;
                }
                // Draws the drawable into a bitmap of its own size because RemoteViews carries
                // bitmaps; a drawable with no intrinsic size (-1) makes createBitmap throw, which
                // aborts the whole notification.
                Bitmap bitmap = Bitmap.createBitmap(icon.getIntrinsicWidth(), icon.getIntrinsicHeight(),
                        Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                icon.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                icon.draw(canvas);
                RemoteViews iconView = new RemoteViews(context.getPackageName(),
                        R.layout.rv_app_notification_cleaner);
                iconView.setImageViewBitmap(R.id.cleaner_app_image, bitmap);
                wrapper.remoteViews.addView(R.id.clear_notification_ll,
                        iconView);
            }
            // E.g. with three rows the text is the title string followed by " (3 apps)".
            wrapper.remoteViews.setTextViewText(R.id.cleaner_notify_text,
                    context.getString(R.string.notification_cleaner_title)
                            + " (" + count + " apps" + ")");
            wrapper.builder.setSmallIcon(R.drawable.icon_notification)
                    .setPriority(NotificationCompat.PRIORITY_LOW)
                    .setSound(null)
                    .setAutoCancel(true);
            Intent intent = new Intent(context,
                    NotificationCleanerActivity.class);
            // The extra carries the same id that is passed to show below.
            intent.putExtra("notification.intent", NOTIFICATION_ID);
            wrapper.setContentClickIntent(R.id.cleaner_layout, intent);
            wrapper.build();
            wrapper.show(NOTIFICATION_ID);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Tries EXTRA_TEXT, then joined EXTRA_TEXT_LINES, then EXTRA_BIG_TEXT, then messaging-style
     * messages, then setText values from the content or big content view. Returns null when the
     * view stage finds nothing or throws.
     */
    public static String getNotificationText(Context context, Notification notification) {
        try {
            Bundle extras = notification.extras;
            CharSequence remoteText = extras.getCharSequence(Notification.EXTRA_TEXT);
            if (!TextUtils.isEmpty(remoteText)) {
                return remoteText.toString();
            }

            // A non-empty lines array returns here even if every line is empty, giving "".
            // Otherwise ["a", "", "b"] gives "a\nb", with empty lines skipped and the trailing
            // newline trimmed.
            CharSequence[] remoteLines = extras.getCharSequenceArray(Notification.EXTRA_TEXT_LINES);
            if ((remoteLines != null) && (remoteLines.length > 0)) {
                StringBuilder builder = new StringBuilder();
                for (CharSequence line : remoteLines) {
                    if (!TextUtils.isEmpty(line)) {
                        builder.append(line.toString());
                        builder.append('\n');
                    }
                }
                return builder.toString().trim();
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                remoteText = extras.getCharSequence(Notification.EXTRA_BIG_TEXT);
                if (!TextUtils.isEmpty(remoteText)) {
                    return remoteText.toString();
                }
            }
        } catch (Exception e) {
            // An exception here is discarded, and the messages and view stages below still run.
            e.toString();
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Messaging-style extras are Bundles with a "text" key, a CharSequence that may be
            // styled; a null text is appended as "null".
            Parcelable[] messages = (Parcelable[]) notification.extras.get(Notification.EXTRA_MESSAGES);
            if (messages != null) {
                StringBuilder builder = new StringBuilder();
                for (Parcelable message : messages) {
                    Bundle m = (Bundle) message;
                    builder.append(m.getCharSequence("text"));
                    builder.append("\n");
                }
                // Any non-empty messages array adds at least "\n", so only an empty array falls
                // through.
                if (!TextUtils.isEmpty(builder)) {
                    return builder.toString();
                }
            }
        }

        try {
            RemoteViews remoteViews = notification.contentView;
            if ((remoteViews == null) && (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)) {
                // On N and later, a notification posted without an explicit content view has one
                // rebuilt from its recovered builder.
                remoteViews = Notification.Builder.recoverBuilder(context, notification).createContentView();
            }
            // The big content view is tried only when no content view was found.
            if ((remoteViews == null)) {
                remoteViews = notification.bigContentView;
                if ((remoteViews == null) && (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)) {
                    remoteViews = Notification.Builder.recoverBuilder(context, notification).createBigContentView();
                }
            }
            return getRemoteViewsText(remoteViews);
        } catch (Exception e) {
            e.toString();
        }
        return null;
    }

    public static Holders.ValueHolder createValue(String text) {
        return new Holders.ValueHolder<>(text);
    }

    // Collects the values of all setText actions stored in the private mActions list of the views.
    public static String getRemoteViewsText(RemoteViews remoteViews) {
        if (remoteViews == null) {
            return null;
        }
        try {
            Field field;
            StringBuilder text = new StringBuilder();
            // Only fields declared on the runtime class are listed, not inherited ones, so
            // mActions must be declared on that exact class.
            Field[] declaredFields = remoteViews.getClass().getDeclaredFields();
            int fieldCount = declaredFields.length;
            int i = 0;
            do {
                ArrayList actions;
                // If no mActions field exists, the result is null.
                if (i >= fieldCount) return null;
                field = declaredFields[i];
                if (field.getName().equals("mActions")) {
                    field.setAccessible(true);
                    actions = (ArrayList) field.get(remoteViews);
                    // A null action list exits the loop and returns an empty string.
                    if (actions == null) break;
                    for (Object action : actions) {
                        // Each action's own declared fields are scanned for methodName and value;
                        // other fields are ignored.
                        Field[] fields = action.getClass().getDeclaredFields();
                        int actionFieldCount = fields.length;
                        Object value = null;
                        Object methodName = null;
                        for (int k = 0; k < actionFieldCount; ++k) {
                            Field f = fields[k];
                            f.setAccessible(true);
                            if (f.getName().equals("methodName")) {
                                methodName = f.get(action);
                                continue;
                            }
                            if (!f.getName().equals("value")) continue;
                            value = f.get(action);
                        }
                        // Only actions whose methodName is "setText" and whose value is non-null
                        // count; e.g. two such actions give "Title\nBody\n".
                        if (methodName == null || value == null || !"setText".equals(methodName.toString()))
                            continue;
                        text.append(value.toString());
                        text.append("\n");
                    }
                    break;
                }
                ++i;
            } while (true);
            return text.toString();
        } catch (Exception e) {
            // Any reflection failure, such as denied access, returns null.
            e.printStackTrace();
            return null;
        }
    }
}
