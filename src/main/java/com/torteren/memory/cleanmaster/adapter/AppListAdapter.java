package com.torteren.memory.cleanmaster.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.clean.model.AppInfo;
import app.notification.tools.AppUtil;

import com.torteren.memory.cleanmaster.R;

import java.util.Comparator;
import java.util.List;

/**
 * List of apps with icon, label and size, used by the junk, phone boost and CPU cooler screens.
 */
public class AppListAdapter extends RecyclerView.Adapter<AppListAdapter.AppViewHolder> {

    /**
     * Largest size first.
     */
    public static final Comparator<AppInfo> appComparator = (a, b) -> Long.compare(b.size, a.size);

    public final List<AppInfo> items;
    /**
     * Set once an item has been added, so the list has scan results.
     */
    public boolean dirty;

    public AppListAdapter(List<AppInfo> items) {
        this.items = items;
    }

    public void addItem(AppInfo item, boolean notify) {
        items.add(item);
        dirty = true;
        if (notify) {
            notifyDataSetChanged();
        }
    }

    @NonNull
    @Override
    public AppViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new AppViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_app_list, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull AppViewHolder holder, int position) {
        AppInfo appInfo = items.get(position);
        holder.textViewAppName.setText(appInfo.label);
        holder.imageViewAppIcon.setImageDrawable(appInfo.icon);
        holder.textViewAppSize.setText(AppUtil.formatFileSize(holder.itemView.getContext(), appInfo.size));
        // The boost and cooler lists carry no sizes (0), so they show none.
        holder.textViewAppSize.setVisibility(appInfo.size > 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class AppViewHolder extends RecyclerView.ViewHolder {
        public final ImageView imageViewAppIcon;
        public final TextView textViewAppName;
        public final TextView textViewAppSize;

        public AppViewHolder(View itemView) {
            super(itemView);
            imageViewAppIcon = itemView.findViewById(R.id.imageViewAppIcon);
            textViewAppName = itemView.findViewById(R.id.textViewAppName);
            textViewAppSize = itemView.findViewById(R.id.textViewAppSize);
        }
    }
}
