/*
 * Runs the battery saver screen in one of two modes, chosen in each onResume from the time stored
 * under "shared.pref.battery.save.power.time". Within 15 minutes of that time it shows the
 * optimized panel and tracks the battery level through batteryReceiver. Otherwise it checks
 * usage-stats access: with access it starts a UsageScanTask that reports through a
 * BatterySaverCallback, and without it it switches the UI to a grant-permission prompt. onPause
 * unregisters the receiver, and onDestroy cancels the scan. The save button itself is wired in the
 * view binding and reads hasPermission.
 */
package com.torteren.memory.cleanmaster.activity;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.clean.task.UsageScanTask;
import app.notification.tools.AppUtil;
import app.notification.tools.PrefsUtils;
import app.ui.callback.BatterySaverCallback;
import app.ui.callback.ToolbarActivity;

import butterknife.BindView;

import com.torteren.memory.cleanmaster.R;
import com.torteren.memory.cleanmaster.adapter.AppGridAdapter;

import java.util.ArrayList;

public class BatterySaverActivity extends ToolbarActivity {

    public final BatterySaverActivity activity = this;
    /**
     * Updated only in onResume's scan branch. The save button uses it to choose between running a
     * boost and asking for usage access.
     */
    public boolean hasPermission = false;
    public AppGridAdapter appAdapter;
    public UsageScanTask scanTask;
    /**
     * Together with isScanRunning, this keeps onResume from starting a second scan while one is
     * flagged as in progress.
     */
    public boolean isOptimizing = false;
    public boolean isScanRunning = false;
    @BindView(R.id.text_header)
    public TextView textViewHeader;
    @BindView(R.id.text_app_count)
    public TextView textViewAppCounter;
    @BindView(R.id.text_battery_status)
    public TextView textViewBatteryStatus;
    @BindView(R.id.battery_percentage)
    public RecyclerView recyclerViewAppList;
    @BindView(R.id.constraint_layout_optimize)
    public ConstraintLayout constraintLayoutOptimize;
    @BindView(R.id.btn_save_now)
    public Button btnSaveNow;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initContentView(R.layout.activity_battery_saver);
        setTitleText(getResources().getString(R.string.battery_saver_title));
        // Starts with an empty list shown as a three-column grid.
        appAdapter = new AppGridAdapter(new ArrayList<>());
        recyclerViewAppList.setLayoutManager(new GridLayoutManager(activity, 3));
        recyclerViewAppList.setAdapter(appAdapter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The flag is cleared before cancelling. cancel(true) may interrupt the worker thread, and
        // any exception it throws is swallowed.
        isScanRunning = false;
        try {
            if (scanTask != null)
                scanTask.cancel(true);
        } catch (Exception e) {
            e.toString();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        verifyPackageIntegrity();

        try {
            // The extra defaults to 0 when absent. When it equals 10003, the notification posted
            // under that same id is dismissed.
            int requestCode = getIntent().getIntExtra("notification.intent", 0);

            if (requestCode == 10003) {
                NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                if (null != mNotificationManager) {
                    mNotificationManager.cancel(10003);
                }
            }
        } catch (Exception ex) {
            ex.toString();
        }

        long millis = PrefsUtils.getLong(activity, "shared.pref.battery.save.power.time", 0L);
        // A missing preference defaults to 0, which makes timeSave the whole epoch time and
        // selects the scan branch. 900000 ms is 15 minutes: a save made 10 minutes ago gives
        // 600000, which is below the limit, so the optimized panel is shown.
        long timeSave = System.currentTimeMillis() - millis;
        if (timeSave < 900000L) {
            constraintLayoutOptimize.setVisibility(View.VISIBLE);
            // ACTION_BATTERY_CHANGED is a sticky broadcast, so the receiver gets the current level
            // right after registering. The receiver is registered only in this branch, so
            // onPause's unregister throws in the other case, and the catch there absorbs it.
            registerReceiver(batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        } else {
            constraintLayoutOptimize.setVisibility(View.GONE);
            // When either flag is set, this whole branch is skipped and the UI is left as it was.
            if (!isOptimizing && !isScanRunning) {
                hasPermission = AppUtil.hasUsageStatsPermission(activity);
                if (hasPermission) {
                    textViewHeader.setText(R.string.battery_saver_header);
                    textViewHeader.setTextColor(ContextCompat.getColor(activity, R.color.theme3));
                    recyclerViewAppList.setVisibility(View.VISIBLE);
                    btnSaveNow.setText(R.string.battery_saver_btn_save);
                    btnSaveNow.setEnabled(true);
                    // for listen callbacks from asynctask
                    BatterySaverCallback usageScanCallback = new BatterySaverCallback(BatterySaverActivity.this);
                    scanTask = new UsageScanTask(activity, usageScanCallback);
                    // THREAD_POOL_EXECUTOR lets the scan run alongside other AsyncTasks instead of
                    // queuing on the default serial executor.
                    scanTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                } else {
                    // Without access, the header turns red, the counter and list are hidden, and
                    // the same button is relabeled to request permission.
                    textViewHeader.setText(R.string.usage_permission_battery_saving_label);
                    textViewHeader.setTextColor(ContextCompat.getColor(activity, R.color.red_500));
                    textViewAppCounter.setVisibility(View.GONE);
                    recyclerViewAppList.setVisibility(View.GONE);
                    btnSaveNow.setText(R.string.grant_permission);
                }
            }
        }
    }

    public final BroadcastReceiver batteryReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Defaults to 0 when the extra is missing. The raw level is shown as a percentage
            // without being divided by the "scale" extra.
            int batteryLevel = intent.getIntExtra("level", 0);
            try {
                String status = getString(R.string.battery_saver_optimized) +
                        "\nEnergy: " + batteryLevel + "%";
                // set alert for status battery
                textViewBatteryStatus.setText(status);
            } catch (Exception e) {
                e.toString();
            }
        }
    };

    @Override
    public void onPause() {
        super.onPause();
        try {
            // Throws IllegalArgumentException when onResume took the scan branch and never
            // registered the receiver. The catch keeps that from crashing.
            unregisterReceiver(batteryReceiver);
        } catch (Exception e) {
            e.toString();
        }
    }

}
