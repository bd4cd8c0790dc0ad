package com.torteren.memory.cleanmaster.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import app.clean.model.AppInfo;
import app.clean.task.CacheSizeTask;
import app.notification.tools.AppUtil;
import app.notification.tools.PrefsUtils;

import com.torteren.memory.cleanmaster.R;
import com.torteren.memory.cleanmaster.activity.JunkActivity;

import java.util.List;

/**
 * Junk page of the legacy home pager: scans the app caches and opens the junk screen once the scan
 * is done.
 */
public class HomeJunkFragment extends Fragment implements CacheSizeTask.ScanListener {
    public static HomeJunkFragment instance;
    public TextView textViewJunkSize;
    public TextView textViewJunkSizeSup;
    public TextView textViewJunkMessage;
    public Button btnJunkAction;
    public ConstraintLayout constraintLayoutJunkSize;
    public LinearLayout layoutCleanedJustNow;
    public Unbinder unbinder;
    public CacheSizeTask scanTask;
    public boolean usageAccessGranted = false;
    // Set once a scan has finished, so the action opens a complete list
    public boolean actionEnabled = false;
    // Set when the action button asked for storage, so only that grant goes on to the action
    public boolean storageRequested = false;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home_junk, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
    }

    /**
     * Checked on each resume, as usage access is granted in the system settings.
     */
    @Override
    public void onResume() {
        super.onResume();
        usageAccessGranted = AppUtil.hasUsageStatsPermission(getContext());
        // A clean within the last 30 s shows the cleaned panel instead of a new scan
        boolean cleaned = System.currentTimeMillis() - PrefsUtils.getLong(getContext(), "shared.pref.cleaned.time", 0) < 30 * 1000;
        layoutCleanedJustNow.setVisibility(cleaned ? View.VISIBLE : View.GONE);
        constraintLayoutJunkSize.setVisibility(cleaned ? View.GONE : View.VISIBLE);
        if (!usageAccessGranted) {
            textViewJunkMessage.setText(R.string.permission_deny);
        } else if (!cleaned && (scanTask == null || scanTask.getStatus() == AsyncTask.Status.FINISHED)) {
            scanTask = new CacheSizeTask(getContext(), this);
            scanTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    @Override
    public void onScanStarted(Context context) {
        actionEnabled = false;
        if (textViewJunkMessage != null) textViewJunkMessage.setText(R.string.home_junk_scanning);
    }

    @Override
    public void onScanProgress(Context context, AppInfo entry, int current, int totalCount, long totalCacheSize) {
        if (textViewJunkSize == null) return;
        // "12.5 MB" is shown as the number and its unit
        String[] size = AppUtil.formatFileSize(context, totalCacheSize).split(" ");
        textViewJunkSize.setText(size[0]);
        textViewJunkSizeSup.setText(size.length > 1 ? size[1] : "");
    }

    @Override
    public void onScanFinished(Context context, List<AppInfo> result) {
        actionEnabled = true;
        if (textViewJunkMessage != null) textViewJunkMessage.setText(R.string.home_junk_found);
    }

    /**
     * Opens the junk screen, which lists the caches and cleans them.
     */
    public void performJunkAction() {
        startActivity(new Intent(getContext(), JunkActivity.class));
    }

    /**
     * A storage grant goes on with the action only when its button made the request.
     */
    public void onStoragePermissionGranted() {
        if (storageRequested) {
            storageRequested = false;
            performJunkAction();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
