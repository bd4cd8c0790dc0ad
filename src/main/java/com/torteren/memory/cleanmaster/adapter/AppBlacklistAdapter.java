/*
 * Shows each AppInfo in the caller's list as a row with icon, label and a switch that is on when
 * the app's package name is missing from NotificationHelper's white list and off when it is
 * present. Turning a switch reports the app and the new state to blacklistListener; the adapter
 * never edits the white list itself, so a row shows the stored state again only when it is next
 * bound.
 */
package com.torteren.memory.cleanmaster.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torteren.memory.cleanmaster.R;

import app.clean.model.AppInfo;
import app.notification.tools.NotificationHelper;

import java.util.List;

/**
 * Adapter for the app blacklist list.
 */
public class AppBlacklistAdapter extends RecyclerView.Adapter {

    public final Context context;
    public final List<AppInfo> apps;
    /**
     * Read when a switch changes, not at bind time, so it may be set or replaced after rows are
     * bound; while it is null, switch changes are dropped.
     */
    public OnBlacklistChangeListener blacklistListener;

    public AppBlacklistAdapter(Context context,
                               List<AppInfo> apps) {
        this.context = context;
        this.apps = apps;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;

        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_app_blacklisted, parent, false);


        return new TaskViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        TaskViewHolder viewHolder = (TaskViewHolder) holder;
        try {
            final AppInfo appInfo = apps.get(position);
            viewHolder.imageViewAppIcon.setImageDrawable(appInfo.icon);
            viewHolder.textViewAppName.setText(appInfo.label);
            // Installed before the setChecked calls below, so a rebind that flips the switch of a
            // recycled row also reports this row's app and its white-list state to the listener.
            viewHolder.switchBlacklist.setOnCheckedChangeListener((compoundButton, isChecked) -> {
                OnBlacklistChangeListener listener = this.blacklistListener;
                if (listener != null) {
                    listener.onBlacklistChanged(appInfo, isChecked);
                }
            });
            // The white list is fetched again for every bind; it is matched on appInfo.packageName.
            if (NotificationHelper.getWhiteList(context).contains(appInfo.packageName)) {
                // For example, a package listed in the white list shows the switch off, meaning
                // not blacklisted; any other package shows it on.
                viewHolder.switchBlacklist.setChecked(false);
            } else {
                viewHolder.switchBlacklist.setChecked(true);
            }

        } catch (Exception e) {
            // A failure here, such as a position past the end of apps, is only printed, and the
            // row keeps what its previous bind left.
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return apps.size();
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    public interface OnBlacklistChangeListener {
        void onBlacklistChanged(AppInfo appInfo, boolean isBlacklisted);
    }

    public class TaskViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.imageViewAppIcon)
        public ImageView imageViewAppIcon;
        @BindView(R.id.textViewAppName)
        public TextView textViewAppName;
        @BindView(R.id.switchBlacklist)
        public SwitchCompat switchBlacklist;

        public TaskViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
