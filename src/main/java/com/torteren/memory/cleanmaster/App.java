/*
 * Sets up process-wide services when the app process starts. onCreate stores the instance as a
 * static singleton, configures crash reporting, reads the UMENG_CHANNEL manifest meta-data into a
 * static field and sends a config request. It then initializes the dialog and notification
 * helpers, starts the battery notification service, registers a package-removed receiver, and
 * initializes analytics and the ad SDK. initCrashReport uses the process name from
 * /proc/self/cmdline to decide whether this process uploads crashes. hasMatchingChannel reads
 * umengChannel, so it gives meaningful results only after onCreate has set it.
 */
package com.torteren.memory.cleanmaster;

import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.lifecycle.MutableLiveData;

import app.clean.model.StringLiveData;
import app.clean.task.DialogController;
import app.notification.tools.NotificationHelper;

import app.notification.tools.net.request.HttpRequest;
import app.notification.tools.net.callback.ResponseCallback;
import app.base.BaseApplication;

import com.torteren.memory.cleanmaster.service.AppInstalledRemovedReceiver;
import com.torteren.memory.cleanmaster.service.NotificationBatteryService;
import com.qq.e.comm.managers.GDTADManager;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import java.io.FileInputStream;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class App extends BaseApplication {

    /**
     * Filled in onCreate from StringLiveData.getInstance(), so it is null until the application
     * has been created.
     */
    public MutableLiveData<String> removedPackageLiveData;

    /**
     * Assigned at the start of onCreate. getInstance is synchronized, but the write is not, so a
     * caller running before onCreate gets null.
     */
    public static App instance;

    public synchronized static App getInstance() {
        return instance;
    }

    /**
     * Stays 0 if the meta-data lookup throws, if metaData is null, or if the key is absent,
     * because Bundle.getInt defaults to 0.
     */
    public static int umengChannel = 0; // for umeng channel

    /**
     * The "package" data scheme is required: package broadcasts carry a package: URI, and a filter
     * that declares no scheme does not match intents that have data. Each call registers a new
     * receiver instance.
     */
    public final void registerPackageReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        filter.addDataScheme("package");
        registerReceiver(new AppInstalledRemovedReceiver(), filter);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before anything else so that the later calls, such as
        // DialogController.init(instance), receive a non-null reference.
        instance = this;

        // initialize app global data
        removedPackageLiveData = StringLiveData.getInstance();

        NotificationHelper.initServices(this);

        // Crash setup and the channel read share one try block. A Throwable from initCrashReport
        // therefore also skips the meta-data read and leaves umengChannel at 0.
        try {
            initCrashReport();
            ApplicationInfo app =
                    getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            umengChannel = app.metaData.getInt("UMENG_CHANNEL");
        } catch (Throwable t) {
        }

        // The anonymous callback overrides nothing, so any handling of the response comes from
        // ResponseCallback's own defaults.
        new HttpRequest<>(NotificationHelper.createValue("http://api.cleanapp.example/getCleanInitConfig"))
                .send(new ResponseCallback() {
                });

        DialogController.init(instance);

        NotificationHelper.getCountryCode(instance);

        NotificationHelper.showCleanerNotification(instance);

        Intent intent = new Intent(instance, NotificationBatteryService.class);
        // From API 26, a background app must use startForegroundService, and the service then has
        // to call startForeground promptly. Older versions use a plain startService.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService(intent);
        } else {
            startService(intent);
        }

        registerPackageReceiver();

        UMConfigure.init(this, UMConfigure.DEVICE_TYPE_PHONE, null);
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);

        GDTADManager.getInstance().initWith(this, "YOUR_GDT_APP_ID"); // appkey from tencent for init ad sdk
    }

    /**
     * Finds this process's name and configures the Bugly strategy so that crash uploads happen
     * only from the main process, or whenever the name cannot be read.
     */
    public final void initCrashReport() {
        String processName = null;
        FileInputStream in = null;
        try {
            in = new FileInputStream("/proc/self/cmdline");
            final byte[] buff = new byte[256];
            int len = 0;
            // Reads bytes until NUL (read returns 0), end of stream (-1) or 256 bytes. cmdline is
            // NUL-separated, so the result is argv[0]. For example, "pkg:remote\0..." yields
            // "pkg:remote".
            for (int b; ((b = in.read()) > 0) && (len < 256); ) {
                buff[len++] = (byte) b;
            }
            // When nothing was read, processName stays null, and null is treated as the main
            // process below.
            if (len > 0) {
                processName = new String(buff, 0, len, "UTF-8");
            }
        } catch (Throwable e) {
            // Ignore.
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Throwable t) {
                }
            }
        }

        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(getApplicationContext());
        // True only for a null name or an exact match with the package name. A secondary process
        // such as "pkg:service" does not match and does not upload.
        strategy.setUploadProcess((processName == null) || processName.equals(getApplicationInfo().packageName));
        // Adds no custom key-value data to a crash, and attaches the fixed bytes "Extra data.", or
        // null if encoding fails.
        strategy.setCrashHandleCallback(new CrashReport.CrashHandleCallback() {
            @Override
            public Map<String, String> onCrashHandleStart(int crashType, String errorType, String errorMessage, String errorStack) {
                return new LinkedHashMap<>();
            }

            @Override
            public byte[] onCrashHandleStart2GetExtraDatas(int i, String s, String s1, String s2) {
                try {
                    return "Extra data.".getBytes("UTF-8");
                } catch (Exception e) {
                    return null;
                }
            }
        });

        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false, strategy);
    }

    /**
     * Returns true when any entry has version "1.0.3" and a channel that contains "all" or the
     * current channel wrapped in commas. With umengChannel 5, ",3,5," matches but "3,5" does not,
     * because the comma on each side is required. An entry missing "version" or "channel" throws
     * JSONException and is skipped. An empty array returns false.
     */
    public static boolean hasMatchingChannel(App app, JSONArray response) {
        for (int i = 0; i < response.length(); i++) {
            try {
                JSONObject jsonObject = response.getJSONObject(i);
                String upgradeVersion = jsonObject.getString("version");
                if (upgradeVersion.equals("1.0.3")) {
                    String channel = jsonObject.getString("channel");
                    if (channel.contains("all") || (channel.contains("," + umengChannel + ","))) {
                        return true;
                    }
                }
            } catch (JSONException ex) {
                // skip malformed entries
            }
        }
        return false;
    }
}
