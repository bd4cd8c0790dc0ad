/*
 * Fills a grid of cells, each showing the label and icon of one AppInfo from the list given at
 * construction, with no click handlers or other state. The list is stored as passed, so its size
 * at each getItemCount call decides how many cells the RecyclerView requests, and changes to it
 * appear only after the adapter is notified.
 */
package com.torteren.memory.cleanmaster.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torteren.memory.cleanmaster.R;

import app.clean.model.AppInfo;

import java.util.List;

public class AppGridAdapter extends RecyclerView.Adapter {

    public final List<AppInfo> apps;

    public AppGridAdapter(List<AppInfo> apps) {
        this.apps = apps;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_app_grid, parent, false);
        return new TaskViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        TaskViewHolder viewHolder = (TaskViewHolder) holder;
        try {
            AppInfo appInfo = apps.get(position);
            viewHolder.textViewAppName.setText(appInfo.label);
            viewHolder.imageViewAppIcon.setImageDrawable(appInfo.icon);
        } catch (Exception e) {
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

    public class TaskViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.imageViewAppIcon)
        public ImageView imageViewAppIcon;
        @BindView(R.id.textViewAppName)
        public TextView textViewAppName;

        public TaskViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
