/*
 * Shows device storage and memory use as percentages, each on a progress bar with a text label.
 * onCreate initializes AppUtil and fetches the activity-scoped CleanViewModel. onViewCreated binds
 * the widgets, reads storage once from AppUtil.getStorageStats, and subscribes updateMemoryUsage
 * to the view model's memoryText. The widget fields are only valid between ButterKnife.bind in
 * onViewCreated and unbind in onDestroyView.
 */
package com.torteren.memory.cleanmaster.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import app.notification.tools.AppUtil;
import app.clean.model.CleanViewModel;

import com.torteren.memory.cleanmaster.R;

public class HomeMainFragment extends Fragment {
    @BindView(R.id.textViewStorageValue)
    public TextView textViewStorageValue;
    @BindView(R.id.storageUsage)
    public ProgressBar storageUsage;
    @BindView(R.id.textViewMemoryValue)
    public TextView textViewMemoryValue;
    @BindView(R.id.memoryUsage)
    public ProgressBar memoryUsage;
    /**
     * Set by ButterKnife.bind in onViewCreated and released in onDestroyView, so it is null before
     * the first view exists.
     */
    public Unbinder unbinder;
    public CleanViewModel viewModel;
    public static HomeMainFragment instance;

    public HomeMainFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtil.init(getContext(), null);
        viewModel = ViewModelProviders.of(requireActivity()).get(CleanViewModel.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home_main, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);

        // Index 0 is read as the total size and index 1 as the free size.
        long[] storageInfo = AppUtil.getStorageStats(3);
        long total = storageInfo[0];
        long free = storageInfo[1];
        long used = total - free;
        // used * 100 / total is long division, so the result is truncated before Math.round sees
        // it: total 64 and free 20 give used 44, and 4400 / 64 = 68, not 69.
        int percent = Math.round(used * 100 / total);
        // Clamps the value so the bar and label never go past a full bar.
        if (percent > 100) percent = 100;

        storageUsage.setProgress(percent);
        textViewStorageValue.setText(percent + "%");

        // Observed for the view's life: a recreated page view adds no second observer.
        viewModel.memoryText.observe(getViewLifecycleOwner(), this::updateMemoryUsage);
    }


    // usage arrives as "total-available"
    public final void updateMemoryUsage(String usage) {
        try {
            String[] split = usage.split("-");
            long memTotal = Long.parseLong(split[0]);
            long memAvail = Long.parseLong(split[1]);
            long memUsed = memTotal - memAvail;

            // Same truncating arithmetic: "8000-3000" gives used 5000, and 500000 / 8000 = 62.
            int percent = Math.round(memUsed * 100 / memTotal);
            if (percent > 100) percent = 100;

            memoryUsage.setProgress(percent);
            textViewMemoryValue.setText(percent + "%");
        } catch (Exception ex) {
            ex.toString();
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound widgets, so later LiveData deliveries must not reach them; the
        // view-lifecycle observer stops at this point.
        unbinder.unbind();
    }
}
