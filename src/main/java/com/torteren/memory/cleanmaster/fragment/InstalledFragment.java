/*
 * Lists installed apps in a RecyclerView and lets the user open or uninstall each one.
 * onViewCreated creates the adapter with an empty list and registers this fragment as its action
 * listener. Each onResume calls loadInstalledApps, which starts an InstalledSizeTask on the thread
 * pool with an InstalledScanCallback. An uninstall is remembered in pendingUninstallItem and
 * completed when App's removedPackageLiveData reports that package name. onDestroyView unbinds the
 * views and cancels the task.
 */
package com.torteren.memory.cleanmaster.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import app.notification.tools.AppUtil;
import app.notification.tools.ClickThrottle;
import app.clean.model.ExtendedAppInfo;
import app.clean.task.InstalledSizeTask;

import com.torteren.memory.cleanmaster.App;
import com.torteren.memory.cleanmaster.R;
import com.torteren.memory.cleanmaster.activity.ApplicationManagerActivity;
import com.torteren.memory.cleanmaster.adapter.InstalledAppsAdapter;

import java.util.ArrayList;

public class InstalledFragment extends Fragment
        implements InstalledAppsAdapter.OnAppActionListener {

    @BindView(R.id.recyclerViewInstalledApps)
    public RecyclerView recyclerViewInstalledApps;
    @BindView(R.id.progressScanning)
    public ProgressBar progressScanning;
    public Unbinder unbinder;
    /**
     * Together with scanDone, this gates loadInstalledApps; a new scan starts only while both are
     * false.
     */
    public boolean scanning = false;
    public boolean scanDone = false;
    public InstalledSizeTask loadTask;
    public InstalledAppsAdapter adapter;
    /**
     * The app whose uninstall was last requested; cleared on every package-removed event.
     */
    public ExtendedAppInfo pendingUninstallItem = null;
    public ApplicationManagerActivity activity;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AppUtil.init(getContext(), null);
        // Observed with the fragment as owner, not the view's lifecycle owner, so events can
        // arrive while no view exists.
        App.getInstance().removedPackageLiveData.observe(this, this::onPackageRemoved);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_installed, container, false);

        unbinder = ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        adapter = new InstalledAppsAdapter(getActivity(), new ArrayList<>());
        adapter.actionListener = this;
        // Uses the layout manager below, which swallows IndexOutOfBoundsException during layout.
        recyclerViewInstalledApps.setLayoutManager(new SafeLinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        recyclerViewInstalledApps.setAdapter(adapter);
    }

    public final void loadInstalledApps() {
        // Returns early when AppUtil.isReady reports the activity is not ready.
        if (!AppUtil.isReady(getActivity())) return;

        // Guards against starting a second scan on each onResume while one is running or has
        // finished.
        if (!scanDone && !scanning) {
            loadTask = new InstalledSizeTask(getActivity(), new InstalledScanCallback(this));
            // THREAD_POOL_EXECUTOR lets the task run in parallel with other AsyncTasks instead of
            // on the default serial executor.
            loadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    @Override
    public void onOpenClick(ExtendedAppInfo appInfo) {
        if (ClickThrottle.isThrottled()) return;

        FragmentActivity activity = getActivity();

        // The package name is used for lookup and launch.
        String appPackage = appInfo.packageName;
        try {
            PackageManager packageManager = activity.getPackageManager();

            boolean isInstalled = false;
            try {
                // getPackageInfo throws NameNotFoundException when the package is gone, leaving
                // isInstalled false so nothing is launched.
                packageManager.getPackageInfo(appPackage, PackageManager.GET_ACTIVITIES);
                isInstalled = true;
            } catch (PackageManager.NameNotFoundException e) {
            }

            if (isInstalled) {
                Intent launchIntent = activity.getPackageManager().getLaunchIntentForPackage(appPackage);
                // getLaunchIntentForPackage returns null for packages without a launcher activity;
                // such apps are silently not opened.
                if (launchIntent != null) {
                    // setFlags replaces any flags the launch intent already had with
                    // FLAG_ACTIVITY_NEW_TASK.
                    launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity.startActivity(launchIntent);
                }
            }
        } catch (Exception ex) {
            ex.toString();
        }
    }

    @Override
    public void onUninstallClick(ExtendedAppInfo appInfo) {
        try {
            if (ClickThrottle.isThrottled()) return;

            // Kept so onPackageRemoved can tell whether the next removal event is this app.
            pendingUninstallItem = appInfo;

            Intent intent = new Intent(Intent.ACTION_UNINSTALL_PACKAGE, Uri.fromParts("package", appInfo.packageName, null));
            // onActivityResult does nothing with request code 9001; list removal happens only
            // through the package-removed LiveData.
            startActivityForResult(intent, 9001);
        } catch (Exception ex) {
            toString();
        }
    }

    public void onPackageRemoved(@Nullable String name) {
        // Acts only when the removed name equals the pending item's package name, and only after
        // the adapter exists.
        if (adapter != null && pendingUninstallItem != null && TextUtils.equals(pendingUninstallItem.packageName, name)) {
            adapter.removeApp(pendingUninstallItem);

            activity.refreshApkInstallState(pendingUninstallItem.packageName);
        }
        // Cleared whatever the name, so a removal event for a different package also drops the
        // pending uninstall.
        pendingUninstallItem = null;
    }


    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        try {
            // If the host is not an ApplicationManagerActivity, the ClassCastException is caught
            // and activity stays null.
            activity = (ApplicationManagerActivity) getActivity();
        } catch (Exception ex) {
            ex.toString();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        loadInstalledApps();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();

        try {
            // Resetting the flag lets the next onResume start a fresh scan unless scanDone is
            // already true.
            scanning = false;

            if (loadTask != null) {
                // cancel(true) may interrupt the task's worker thread.
                loadTask.cancel(true);
            }
        } catch (Exception ex) {
            ex.toString();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * What InstalledSizeTask reports to: it fills the fragment's adapter and flags, and finished
     * stops late results from being added.
     */
    public static class InstalledScanCallback implements InstalledSizeTask.SizeCallback {
        /**
         * A strong reference to the fragment, held for as long as the task keeps this callback.
         */
        public final InstalledFragment fragment;
        public boolean finished;

        public InstalledScanCallback(InstalledFragment fragment) {
            this.fragment = fragment;
        }
    }

    // Ignores the index errors RecyclerView can throw while the list changes during layout
    public class SafeLinearLayoutManager extends LinearLayoutManager {

        public SafeLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
            super(context, orientation, reverseLayout);
        }

        @Override
        public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
            try {
                // A swallowed exception ends that layout pass early; the children stay as they
                // were until the next layout.
                super.onLayoutChildren(recycler, state);
            } catch (IndexOutOfBoundsException e) {
            }
        }
    }
}
