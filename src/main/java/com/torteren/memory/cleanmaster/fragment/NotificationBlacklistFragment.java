/*
 * Lists apps and lets the user tick or untick each one, and keeps the notification whitelist that
 * NotificationHelper returns in step with those toggles. The list is filled by a
 * NotificationBlacklistLoader, which onResume starts on the thread pool when neither the isLoaded
 * nor the isLoading flag is set. Each toggle arrives through onBlacklistChanged, which stores the
 * whitelist as a comma-joined string in preferences and refreshes the second tab's title.
 * onDestroyView cancels any running loader so it cannot outlive the view.
 */
package com.torteren.memory.cleanmaster.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import app.notification.tools.AppUtil;
import app.notification.tools.NotificationHelper;
import app.notification.tools.PrefsUtils;
import app.clean.callback.NotificationBlacklistCallback;
import app.clean.model.AppInfo;
import app.clean.task.NotificationBlacklistLoader;

import com.google.android.material.tabs.TabLayout;
import com.torteren.memory.cleanmaster.R;
import com.torteren.memory.cleanmaster.activity.NotificationCleanerActivity;
import com.torteren.memory.cleanmaster.adapter.AppBlacklistAdapter;

import java.util.ArrayList;
import java.util.Locale;

public class NotificationBlacklistFragment extends Fragment implements AppBlacklistAdapter.OnBlacklistChangeListener {

    @BindView(R.id.recycler_view_blacklist) public RecyclerView recyclerViewBlacklist;
    public Unbinder unbinder;
    public AppBlacklistAdapter adapter;
    /**
     * Kept so that onDestroyView can cancel the loader started in onResume.
     */
    public NotificationBlacklistLoader loadTask;
    public boolean isLoaded = false;
    public boolean isLoading = false;
    /**
     * Number of listed apps; updateTabTitle uses it as the denominator.
     */
    public int totalCount = 0;

    @Override
    public void onBlacklistChanged(AppInfo appInfo, boolean isChecked) {

        // Any exception is printed and swallowed, so a failed toggle leaves the row changed but
        // may skip the preference write and the title update.
        try {

            // A checked row means the app is not whitelisted, so checking removes its package and
            // unchecking adds it; the contains checks make repeated toggles no-ops.
            if (isChecked) {
                if (NotificationHelper.getWhiteList(getContext()).contains(appInfo.packageName)) {
                    NotificationHelper.getWhiteList(getContext()).remove(appInfo.packageName);

                    // The preference is rewritten from whatever getWhiteList returns after the
                    // change, joined with commas, for example "a.b,c.d".
                    PrefsUtils.putValue(getContext(), "shared.pref.notification.white.list", TextUtils.join(",", NotificationHelper.getWhiteList(getContext())));

                    updateTabTitle(NotificationHelper.getWhiteList(getContext()).size());
                }
            } else {
                if (!NotificationHelper.getWhiteList(getContext()).contains(appInfo.packageName)) {
                    NotificationHelper.getWhiteList(getContext()).add(appInfo.packageName);
                    PrefsUtils.putValue(getContext(), "shared.pref.notification.white.list", TextUtils.join(",", NotificationHelper.getWhiteList(getContext())));
                    updateTabTitle(NotificationHelper.getWhiteList(getContext()).size());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void updateTabTitle(int count) {
        NotificationCleanerActivity activity = (NotificationCleanerActivity) getActivity();
        if (activity != null) {
            // The title shows apps not whitelisted out of all apps; with totalCount 10 and count 3
            // it ends in " (7/10)".
            String whitelistCount = String.format(Locale.US, getString(R.string.whitelisted_count)+" (%d/%d)", totalCount - count, totalCount);
            // Index 1 assumes the host activity's second tab belongs to this list; a missing tab
            // is skipped.
            TabLayout.Tab tab = activity.tabLayout.getTabAt(1);
            if (tab != null) {
                tab.setText(whitelistCount);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_notification_blacklist, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields; a second unbind throws IllegalStateException.
        unbinder.unbind();

        try {
            // Resetting the flag lets a later onResume start a fresh load.
            isLoading = false;
            if (loadTask != null) {
                // Passing true allows the loader's worker thread to be interrupted.
                loadTask.cancel(true);
            }
        } catch (Exception e) {
            e.toString();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The adapter starts with an empty list, and this fragment receives every checkbox change
        // through the listener.
        adapter = new AppBlacklistAdapter(getActivity(),new ArrayList<AppInfo>());
        adapter.blacklistListener = NotificationBlacklistFragment.this;
        recyclerViewBlacklist.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        recyclerViewBlacklist.setAdapter(adapter);

    }

    @Override
    public void onResume() {
        super.onResume();

        // Starts at most one loader while a load is in flight or already done.
        if (!isLoaded && !isLoading) {
            NotificationBlacklistCallback callback = new NotificationBlacklistCallback(this);
            loadTask = new NotificationBlacklistLoader(getActivity(), callback);
            loadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtil.init(getContext(), null);
    }
}
