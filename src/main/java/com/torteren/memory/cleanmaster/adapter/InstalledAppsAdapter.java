/*
 * Lists installed apps as ExtendedAppInfo rows with icon, label and combined size, and forwards
 * taps to an OnAppActionListener: a tap on the row reports onOpenClick and a tap on the uninstall
 * button reports onUninstallClick. The adapter shares the caller's list, and removeApp mutates it
 * and then refreshes every row. compareByLabel has the shape of a Comparator, so
 * InstalledAppsAdapter::compareByLabel can sort that list by label.
 */
package com.torteren.memory.cleanmaster.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torteren.memory.cleanmaster.R;

import app.clean.model.ExtendedAppInfo;
import app.notification.tools.AppUtil;

import java.util.List;

/**
 * Adapter for the list of installed apps
 */
public class InstalledAppsAdapter extends RecyclerView.Adapter {
    /**
     * Must be set before the first tap on a row or its button, because both click handlers call it
     * without a null check and run outside the try block of the bind.
     */
    public OnAppActionListener actionListener;
    public final Context context;
    public final List<ExtendedAppInfo> apps;

    /**
     * Orders by label using String.compareTo, so the sort is case sensitive and a null label
     * throws.
     */
    public static int compareByLabel(ExtendedAppInfo extendedAppInfo, ExtendedAppInfo extendedAppInfo2) {
        // For example, "Zoo" sorts before "apple", since uppercase letters have lower char values
        // than lowercase ones.
        return extendedAppInfo.label.compareTo(extendedAppInfo2.label);
    }

    public InstalledAppsAdapter(Context context, List<ExtendedAppInfo> list) {
        this.context = context;
        this.apps = list;
    }

    /**
     * Drops the row of an app that was uninstalled.
     */
    public void removeApp(ExtendedAppInfo appInfo) {
        // List.remove(Object) matches by equals and removes only the first equal entry; when
        // nothing matches the list is unchanged but every row is still rebound.
        this.apps.remove(appInfo);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new TaskViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_installed_app, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        TaskViewHolder taskViewHolder = (TaskViewHolder) viewHolder;
        try {
            ExtendedAppInfo extendedAppInfo = this.apps.get(i);
            taskViewHolder.imageViewAppIcon.setImageDrawable(extendedAppInfo.icon);
            taskViewHolder.textViewAppName.setText(extendedAppInfo.label);
            // The three sizes are added before formatting; for example 10,000,000 plus 2,000,000
            // plus 500,000 gives 12,500,000, which is the one value shown.
            long totalSize = extendedAppInfo.appSize + extendedAppInfo.dataSize + extendedAppInfo.size;
            taskViewHolder.textViewAppSize.setText(AppUtil.formatFileSize(this.context, totalSize));
            // Both handlers are replaced on every bind and look up actionListener through the
            // adapter when tapped, so a recycled row reports its current app and a replaced
            // listener takes effect at once.
            taskViewHolder.constraintLayoutAppItem.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    InstalledAppsAdapter.this.actionListener.onOpenClick(extendedAppInfo);
                }
            });
            taskViewHolder.btnUninstall.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    InstalledAppsAdapter.this.actionListener.onUninstallClick(extendedAppInfo);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return this.apps.size();
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    public class TaskViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.constraintLayoutAppItem)
        public ConstraintLayout constraintLayoutAppItem;
        @BindView(R.id.btnUninstall)
        public Button btnUninstall;
        @BindView(R.id.imageViewAppIcon)
        public ImageView imageViewAppIcon;
        @BindView(R.id.textViewAppName)
        public TextView textViewAppName;
        @BindView(R.id.textViewAppSize)
        public TextView textViewAppSize;

        public TaskViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public interface OnAppActionListener {
        void onOpenClick(ExtendedAppInfo extendedAppInfo);

        void onUninstallClick(ExtendedAppInfo extendedAppInfo);
    }
}
