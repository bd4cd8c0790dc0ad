package com.torteren.memory.cleanmaster.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.torteren.memory.cleanmaster.R;
import com.torteren.memory.cleanmaster.activity.ApplicationManagerActivity;
import com.torteren.memory.cleanmaster.activity.BatterySaverActivity;
import com.torteren.memory.cleanmaster.activity.CPUCoolerActivity;
import com.torteren.memory.cleanmaster.activity.JunkActivity;
import com.torteren.memory.cleanmaster.activity.NotificationCleanerActivity;
import com.torteren.memory.cleanmaster.activity.PhoneBoostActivity;

/**
 * Functions tab: one entry per tool screen, each opening it.
 */
public class BaseFunctionFragment extends Fragment {
    public static BaseFunctionFragment instance;
    // Entries of fragment_base_function and the screens they open, in the same order
    public final int[] entryIds = {R.id.btnFunctionJunk, R.id.btnFunctionBoost, R.id.btnFunctionCooler,
            R.id.btnFunctionBattery, R.id.btnFunctionNotification, R.id.btnFunctionAppManager};
    public final Class<?>[] screens = {JunkActivity.class, PhoneBoostActivity.class, CPUCoolerActivity.class,
            BatterySaverActivity.class, NotificationCleanerActivity.class, ApplicationManagerActivity.class};

    public static BaseFunctionFragment getInstance() {
        if (instance == null) instance = new BaseFunctionFragment();
        return instance;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_base_function, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        for (int i = 0; i < entryIds.length; i++) {
            final Class<?> screen = screens[i];
            view.findViewById(entryIds[i]).setOnClickListener(v -> startActivity(new Intent(getContext(), screen)));
        }
    }
}
