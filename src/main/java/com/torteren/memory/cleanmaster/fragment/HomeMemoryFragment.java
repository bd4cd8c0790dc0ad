/*
 * Shows device memory use on one page of the home pager. The fragment shares the activity-scoped
 * CleanViewModel, binds its views with ButterKnife once the view exists, and observes memoryText.
 * Each "total-available" string it receives becomes a used percentage and a used/total summary.
 * Binding starts in onViewCreated and is released in onDestroyView, and the observer follows the
 * same view lifecycle.
 */
package com.torteren.memory.cleanmaster.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import app.clean.model.CleanViewModel;
import app.notification.tools.AppUtil;

import com.torteren.memory.cleanmaster.R;

/**
 * Memory page of the legacy home pager: the used percentage and used/total, refreshed from the
 * activity's memory text.
 */
public class HomeMemoryFragment extends Fragment {
    public static HomeMemoryFragment instance;
    public TextView textViewMemoryPercent;
    public TextView textViewMemorySummary;
    public ConstraintLayout homeLayoutMemoryOptimized;
    public Unbinder unbinder;
    public CleanViewModel viewModel;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Scoping the ViewModel to the activity gives this fragment the same instance as the
        // activity, so memoryText values set there reach this page.
        viewModel = ViewModelProviders.of(requireActivity()).get(CleanViewModel.class);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home_memory, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fills the public TextView and layout fields from the inflated view. showMemory writes to
        // those fields, so binding comes before the observer is registered.
        unbinder = ButterKnife.bind(this, view);
        // Observed with the view's lifecycle, so no update reaches unbound views
        viewModel.memoryText.observe(getViewLifecycleOwner(), this::showMemory);
    }

    // memory arrives as "total-available"
    public final void showMemory(String memory) {
        // Example: "8000-2000" splits into ["8000", "2000"], so total is 8000 and used is 8000 -
        // 2000 = 6000.
        String[] split = memory.split("-");
        long total = Long.parseLong(split[0]);
        long used = total - Long.parseLong(split[1]);
        // Multiplying by 100f keeps the division in float, so rounding is not done on a truncated
        // long. For the example, round(600000f / 8000) = 75, shown as "75%".
        textViewMemoryPercent.setText(Math.round(used * 100f / total) + "%");
        // The summary string takes used first and total second, both passed through
        // AppUtil.formatFileSize.
        textViewMemorySummary.setText(getString(R.string.home_memory_summary,
                AppUtil.formatFileSize(getContext(), used), AppUtil.formatFileSize(getContext(), total)));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The fragment can outlive its view, so the bound view references are released here and
        // rebound on the next onViewCreated.
        unbinder.unbind();
    }
}
