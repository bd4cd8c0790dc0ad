package com.torteren.memory.cleanmaster.activity;

import android.annotation.SuppressLint;
import android.app.NotificationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.clean.model.AppInfo;
import app.clean.model.CleanViewModel;
import app.clean.task.CacheSizeTask;
import app.clean.task.DialogController;
import app.notification.tools.AppUtil;
import app.notification.tools.PrefsUtils;
import app.permission.PermissionRequest;
import app.ui.callback.JunkCleanListener;
import app.ui.callback.JunkScanCallback;
import app.ui.callback.ToolbarActivity;

import butterknife.BindView;

import com.torteren.memory.cleanmaster.R;
import com.torteren.memory.cleanmaster.adapter.AppListAdapter;

import java.util.ArrayList;

/**
 * Scans the cache of the user apps (with usage access), lists them largest first with the total,
 * and cleans them on Clean Now (see JunkActivity_ViewBinding and DialogController.start).
 */
public class JunkActivity extends ToolbarActivity {

    public final JunkActivity activity = this;

    @BindView(R.id.textViewJunkSize)
    public TextView textViewJunkSize;
    @BindView(R.id.textViewJunkSizeSup)
    public TextView textViewJunkSizeSup;
    @BindView(R.id.textViewJunkSizeSub)
    public TextView textViewJunkSizeSub;
    @BindView(R.id.textViewScanningMsg)
    public TextView textViewScanningMsg;
    @BindView(R.id.textViewExplain)
    public TextView textViewExplain;
    @BindView(R.id.textJunkNoPermission)
    public TextView textJunkNoPermission;
    @BindView(R.id.btnCleanNow)
    public Button btnCleanNow;
    @BindView(R.id.layoutCleanedJustNow)
    public ConstraintLayout layoutCleanedJustNow;
    @BindView(R.id.recyclerViewAppList)
    public RecyclerView recyclerViewAppList;

    public CleanViewModel viewModel;
    public AppListAdapter adapter;
    public CacheSizeTask scanTask;
    public boolean permissionGranted;
    public boolean scanFinished;
    public boolean isScanRunning;
    public boolean isRunning;
    public boolean isPaused;
    /**
     * Scan progress in percent.
     */
    public int progress;

    /**
     * 1004 (sent by JunkScanCallback for each app found) redraws the total and the progress.
     */
    @SuppressLint("HandlerLeak")
    public final Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            // The last 1004 arrives after finishScanUi, which has already put up the final text.
            if (msg.what == 1004 && !scanFinished) {
                showJunkSize(activity);
                textViewJunkSizeSub.setText(getString(R.string.tools_junk_scanning, progress));
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContentView(R.layout.activity_junk);
        setTitleText(getResources().getString(R.string.junk));

        adapter = new AppListAdapter(new ArrayList<>());
        recyclerViewAppList.setLayoutManager(new LinearLayoutManager(activity));
        recyclerViewAppList.setAdapter(adapter);

        // JunkCleanListener sets cleanDone once the caches are deleted; the time lets the home
        // screen show "all clean" instead of scanning again.
        viewModel = ViewModelProviders.of(this).get(CleanViewModel.class);
        // cleanDone is shared: an earlier clean must not count as this screen's
        viewModel.cleanDone.setValue(false);
        viewModel.cleanDone.observe(this, done -> {
            if (done) {
                PrefsUtils.putValue(activity, "shared.pref.cleaned.time", System.currentTimeMillis());
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

        verifyPackageIntegrity();

        try {
            // 10001 marks a launch from the junk reminder notification, which is then dismissed.
            if (getIntent().getIntExtra("notification.intent", 0) == 10001) {
                NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                if (notificationManager != null) {
                    notificationManager.cancel(10001);
                }
            }
        } catch (Exception e) {
            e.toString();
        }

        // Checked on each resume, so coming back from the usage-access settings starts the scan.
        permissionGranted = AppUtil.hasUsageStatsPermission(activity);
        textJunkNoPermission.setVisibility(permissionGranted ? View.GONE : View.VISIBLE);
        if (permissionGranted && !isScanRunning && !scanFinished) {
            scanTask = new CacheSizeTask(activity, new JunkScanCallback(activity));
            // The list shows each app, so the scan collects them.
            scanTask.setCollectEntries(true);
            scanTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (scanTask != null) {
            scanTask.cancel(true);
        }
    }

    /**
     * 1002 is the storage request of Clean Now; once granted the clean goes on.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1002 && AppUtil.hasPermissions(activity, PermissionRequest.storagePermissions)) {
            new DialogController(new JunkCleanListener(activity)).start(activity);
        }
    }

    public static void startScanUi(JunkActivity activity) {
        activity.isScanRunning = true;
        activity.scanFinished = false;
        activity.adapter.items.clear();
        activity.adapter.notifyDataSetChanged();
        activity.textViewScanningMsg.setVisibility(View.VISIBLE);
    }

    /**
     * May run twice (last progress tick and onScanFinished).
     */
    public static void finishScanUi(JunkActivity activity) {
        activity.scanFinished = true;
        activity.isRunning = false;
        activity.textViewScanningMsg.setVisibility(View.GONE);
        activity.textViewJunkSizeSub.setText(R.string.tools_junk_found);
        showJunkSize(activity);
    }

    /**
     * Shows the sum of the listed caches, the number and the unit apart (formatFileSize gives
     * "<number> <unit>").
     */
    public static void showJunkSize(JunkActivity activity) {
        long total = 0;
        for (AppInfo appInfo : activity.adapter.items) {
            total += appInfo.size;
        }
        String[] size = AppUtil.formatFileSize(activity, total).split(" ");
        activity.textViewJunkSize.setText(size[0]);
        activity.textViewJunkSizeSup.setText(size.length > 1 ? size[1] : "");
    }
}
