/*
 * Shows the battery temperature in Celsius and Fahrenheit and lists the user apps through a
 * NotificationBlacklistLoader run on the shared thread pool, with a CpuCoolerCallback as its
 * listener. The battery receiver is registered on each resume and removed on each pause, so the
 * readings update only while the screen is in front. The rotation animation is built once in
 * onCreate, and the loader is cancelled when the screen is destroyed.
 */
package com.torteren.memory.cleanmaster.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.BatteryManager;
import android.os.Bundle;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.clean.task.NotificationBlacklistLoader;
import app.notification.tools.AppUtil;
import app.ui.callback.CpuCoolerCallback;
import app.ui.callback.ToolbarActivity;

import butterknife.BindView;

import com.torteren.memory.cleanmaster.R;
import com.torteren.memory.cleanmaster.adapter.AppListAdapter;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Shows the battery temperature and the user apps; Cool Down kills their background processes and
 * plays the cooling animation (see CPUCoolerActivity_ViewBinding).
 */
public class CPUCoolerActivity extends ToolbarActivity {

    public final CPUCoolerActivity activity = this;

    @BindView(R.id.textViewTemperatureC)
    public TextView textViewTemperatureC;
    @BindView(R.id.textViewTemperatureF)
    public TextView textViewTemperatureF;
    @BindView(R.id.textViewTemperatureStatus)
    public TextView textViewTemperatureStatus;
    @BindView(R.id.textViewTempTitle2)
    public TextView textViewTempTitle2;
    @BindView(R.id.textViewCoolingMsg)
    public TextView textViewCoolingMsg;
    @BindView(R.id.recyclerViewRunningApps)
    public RecyclerView recyclerViewRunningApps;
    @BindView(R.id.constraintLayoutOptimize)
    public ConstraintLayout constraintLayoutOptimize;
    @BindView(R.id.imageViewCooling)
    public ImageView imageViewCooling;
    @BindView(R.id.btnCoolDown)
    public Button btnCoolDown;

    public AppListAdapter appAdapter;
    public NotificationBlacklistLoader loadTask;
    public boolean isScanRunning;
    public boolean isOptimizing;
    /**
     * Usage access, checked on each resume; without it Cool Down shows the usage dialog.
     */
    public boolean permissionGranted;
    public Animation coolingAnimation;

    /**
     * ACTION_BATTERY_CHANGED is sticky, so this fires at once on registering with the current
     * temperature (tenths of a degree Celsius).
     */
    public final BroadcastReceiver batteryReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // For example, an extra of 352 gives 35.2°C, and 35.2 × 9 / 5 + 32 = 95.36 is shown as
            // 95.4°F with the normal status. A missing extra gives 0.0°C.
            float celsius = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0) / 10f;
            textViewTemperatureC.setText(String.format(Locale.US, "%.1f°C", celsius));
            textViewTemperatureF.setText(String.format(Locale.US, "%.1f°F", celsius * 9 / 5 + 32));
            // 40.0°C and above counts as high.
            textViewTemperatureStatus.setText(celsius >= 40 ? R.string.tools_temperature_high : R.string.tools_temperature_normal);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContentView(R.layout.activity_cpu_cooler);
        setTitleText(getResources().getString(R.string.tools_cpu_cooler));

        // Turns a full circle about the view's own centre every 1.5 seconds and repeats without
        // end.
        coolingAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        coolingAnimation.setDuration(1500);
        coolingAnimation.setRepeatCount(Animation.INFINITE);

        appAdapter = new AppListAdapter(new ArrayList<>());
        recyclerViewRunningApps.setLayoutManager(new LinearLayoutManager(activity));
        recyclerViewRunningApps.setAdapter(appAdapter);
        loadTask = new NotificationBlacklistLoader(activity, new CpuCoolerCallback(activity));
        // Running on the thread pool lets the scan go alongside other AsyncTasks instead of
        // waiting behind them on the serial executor.
        loadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public void onResume() {
        super.onResume();
        verifyPackageIntegrity();
        // Rechecked on every resume, so a grant made in the system settings counts once the user
        // comes back.
        permissionGranted = AppUtil.hasUsageStatsPermission(activity);
        // Registering here and unregistering in onPause keeps the pair balanced, and the sticky
        // broadcast refreshes the readings at once on each return.
        registerReceiver(batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
    }

    @Override
    public void onPause() {
        super.onPause();
        unregisterReceiver(batteryReceiver);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // cancel(true) may interrupt the background scan. The loader checks isCancelled between
        // apps, and its listener's onFinish is then not called.
        loadTask.cancel(true);
    }
}
