/*
 * Holds the pieces needed to post one notification: the application context, channel, manager,
 * builder, custom RemoteViews and the built Notification. Callers must use this order: call
 * create, then assign builder and remoteViews themselves, then call setContentClickIntent, build
 * and show. Skipping an assignment leaves a null field that the later call dereferences.
 */
package app.notification.tools;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

public class NotificationWrapper {
    public String channelName;
    public String channelId;
    public RemoteViews remoteViews;
    public Context context;
    public NotificationCompat.Builder builder;
    public NotificationManager manager;
    public Notification notification;

    public NotificationWrapper(Context context) {
        // The application context is kept, not the caller's, so an activity context is not held by
        // this object.
        this.context = context.getApplicationContext();
    }

    public static NotificationWrapper create(Context context, String channelId, String channelName,
                                             int importance) {
        NotificationWrapper wrapper = new NotificationWrapper(context);
        wrapper.channelId = channelId;
        wrapper.channelName = channelName;
        wrapper.manager = (NotificationManager) wrapper.context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from API 26 (O); on earlier versions the channel id and name are
        // stored but no channel is registered.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(wrapper.channelId,
                    wrapper.channelName, importance);
            wrapper.manager.createNotificationChannel(channel);
        }
        return wrapper;
    }

    public void build() {
        // The built Notification is kept in a field because show posts the stored notification, so
        // build must run first.
        this.notification = this.builder.build();
    }

    public void show(int notificationId) {
        // Posting again with the same id replaces the earlier notification.
        this.manager.notify(notificationId, this.notification);
    }

    /**
     * remoteViews must be set first. Request code 0 with FLAG_UPDATE_CURRENT replaces the
     * extras of an earlier matching intent.
     */
    public void setContentClickIntent(int viewId, Intent intent) {
        this.remoteViews.setOnClickPendingIntent(viewId,
                PendingIntent.getActivity(this.context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT));
    }
}
