package com.torteren.memory.cleanmaster.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.clean.task.NotificationBlacklistLoader;
import app.ui.callback.PhoneBoostCallback;
import app.ui.callback.PhoneBoostMonitorThread;
import app.ui.callback.ToolbarActivity;

import butterknife.BindView;

import com.torteren.memory.cleanmaster.R;
import com.torteren.memory.cleanmaster.adapter.AppListAdapter;

import java.util.ArrayList;

/**
 * Shows the RAM use (refreshed each second while shown) and the user apps; Boost Now kills their
 * background processes (see PhoneBoostActivity_ViewBinding).
 */
public class PhoneBoostActivity extends ToolbarActivity {

    public final PhoneBoostActivity activity = this;

    @BindView(R.id.constraintLayoutNoneOptimize)
    public ConstraintLayout constraintLayoutNoneOptimize;
    @BindView(R.id.constraintLayoutOptimize)
    public ConstraintLayout constraintLayoutOptimize;
    @BindView(R.id.textViewRamPercent)
    public TextView textViewRamPercent;
    @BindView(R.id.textViewTotal)
    public TextView textViewTotal;
    @BindView(R.id.textViewAvailable)
    public TextView textViewAvailable;
    @BindView(R.id.textViewAppCounter)
    public TextView textViewAppCounter;
    @BindView(R.id.textViewRunnungHeader)
    public TextView textViewRunnungHeader;
    @BindView(R.id.recyclerViewRunningAppList)
    public RecyclerView recyclerViewRunningAppList;
    @BindView(R.id.btnBoostNow)
    public Button btnBoostNow;

    public AppListAdapter appAdapter;
    public NotificationBlacklistLoader loadTask;
    public boolean isScanRunning;
    public boolean isOptimizing;
    /**
     * True when the app list has something to boost (set by PhoneBoostCallback).
     */
    public boolean needBoost;
    /**
     * PhoneBoostMonitorThread runs while this is true: from onResume to onPause.
     */
    public volatile boolean monitoring;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContentView(R.layout.activity_phone_boost);
        setTitleText(getResources().getString(R.string.phone_boost));

        appAdapter = new AppListAdapter(new ArrayList<>());
        recyclerViewRunningAppList.setLayoutManager(new LinearLayoutManager(activity));
        recyclerViewRunningAppList.setAdapter(appAdapter);
        loadTask = new NotificationBlacklistLoader(activity, new PhoneBoostCallback(activity));
        loadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public void onResume() {
        super.onResume();
        verifyPackageIntegrity();
        monitoring = true;
        new PhoneBoostMonitorThread(activity).start();
    }

    @Override
    public void onPause() {
        super.onPause();
        monitoring = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        loadTask.cancel(true);
    }
}
