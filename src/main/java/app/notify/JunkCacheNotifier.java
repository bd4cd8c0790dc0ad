/*
 * Listens to a CacheSizeTask scan on behalf of CheckJunkCacheReceiver and, when junk is found,
 * posts a notification offering to clean it. Each progress call stores the running cache size on
 * the receiver. Finish clears the static scanRunning flag and saves the receiver's currentTime as
 * the last scan time. It then builds a custom RemoteViews notification, and a tap on it opens
 * JunkActivity.
 */
package app.notify;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import app.clean.model.AppInfo;
import app.clean.task.CacheSizeTask;
import app.notification.tools.AppUtil;
import app.notification.tools.NotificationWrapper;
import app.notification.tools.PrefsUtils;

import com.torteren.memory.cleanmaster.R;
import com.torteren.memory.cleanmaster.activity.JunkActivity;
import com.torteren.memory.cleanmaster.service.CheckJunkCacheReceiver;

import java.util.List;
import java.util.Random;

public class JunkCacheNotifier implements CacheSizeTask.ScanListener {
    public final CheckJunkCacheReceiver receiver;

    public JunkCacheNotifier(CheckJunkCacheReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void onScanStarted(Context context) {
        // The static scanRunning flag is switched on as soon as a scan starts, and off when it ends.
        CacheSizeTask.scanRunning = true;
    }

    @Override
    public void onScanProgress(Context context, AppInfo info, int current, int count, long cacheSize) {
        // Overwrites rather than adds, so onScanFinished reports the cacheSize from the last
        // progress call.
        this.receiver.junkCacheSize = cacheSize;
    }

    @Override
    public void onScanFinished(Context context, List<AppInfo> appInfoList) {
        CacheSizeTask.scanRunning = false;
        // Saved before the size check, so a scan that finds no junk still counts as the latest
        // scan.
        PrefsUtils.putValue(context, "shared.pref.last.time.scan.cache", this.receiver.currentTime);
        // A size of zero, or no progress calls at all, ends here without a notification.
        if (this.receiver.junkCacheSize <= 0) {
            return;
        }
        // One of two messages is picked at random, and %s receives the size formatted by
        // AppUtil.formatFileSize.
        String[] textArr = new String[]{"Found %s junk files, should clean your storage.", "%s. Your phone has too many junk files. Clean to speed up"};
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.notification_junk);
        remoteViews.setTextViewText(R.id.notifyText, String.format(textArr[new Random().nextInt(textArr.length)], AppUtil.formatFileSize(context, this.receiver.junkCacheSize)));
        NotificationWrapper wrapper = NotificationWrapper.create(context, "CleanerMasterID", "CleanerMaster", NotificationManager.IMPORTANCE_DEFAULT);
        // The builder is made on the wrapper's own context and channel, so build() and show() use
        // the settings applied below.
        wrapper.builder = new NotificationCompat.Builder(wrapper.context, wrapper.channelId);
        wrapper.builder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC);
        wrapper.remoteViews = remoteViews;
        wrapper.builder.setCustomContentView(remoteViews);
        wrapper.builder.setSmallIcon(R.drawable.icon_junk_notification).setPriority(NotificationCompat.PRIORITY_DEFAULT).setAutoCancel(true);
        Intent intent = new Intent(context, JunkActivity.class);
        // The value 10001 is used both as this extra and as the id passed to show.
        intent.putExtra("notification.intent", 10001);
        wrapper.setContentClickIntent(R.id.notificationContent, intent);
        wrapper.build();
        wrapper.show(10001);
    }
}
