package com.torteren.memory.cleanmaster.adapter;

import android.content.Context;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.torteren.memory.cleanmaster.R;

import app.clean.model.JunkItem;

import java.util.List;

/**
 * Lists the notifications NotificationService stored: the posting app's icon, the title, the text
 * and the post time.
 */
public class NotificationMessageAdapter extends RecyclerView.Adapter<NotificationMessageAdapter.TaskViewHolder> {

    public final Context context;
    public final List<JunkItem> items;

    public NotificationMessageAdapter(Context context, List<JunkItem> items) {
        this.context = context;
        this.items = items;
    }

    @NonNull
    @Override
    public TaskViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new TaskViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_notification_message, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull TaskViewHolder holder, int position) {
        // A JunkItem holds the package in name, the title in path, the text in packageName and
        // the post time in size (see NotificationService).
        JunkItem item = items.get(position);
        try {
            holder.imageViewAppIcon.setImageDrawable(context.getPackageManager().getApplicationIcon(item.name));
        } catch (Exception e) {
            // The app was removed since: no icon.
            holder.imageViewAppIcon.setImageDrawable(null);
        }
        holder.textViewTitle.setText(item.path);
        holder.textViewText.setText(item.packageName);
        holder.textViewTime.setText(DateUtils.getRelativeTimeSpanString(item.size));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class TaskViewHolder extends RecyclerView.ViewHolder {
        public final ImageView imageViewAppIcon;
        public final TextView textViewTitle;
        public final TextView textViewText;
        public final TextView textViewTime;

        public TaskViewHolder(View view) {
            super(view);
            imageViewAppIcon = view.findViewById(R.id.imageViewAppIcon);
            textViewTitle = view.findViewById(R.id.textViewNotificationTitle);
            textViewText = view.findViewById(R.id.textViewNotificationText);
            textViewTime = view.findViewById(R.id.textViewNotificationTime);
        }
    }
}
