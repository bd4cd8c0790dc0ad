package com.torteren.memory.cleanmaster.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torteren.memory.cleanmaster.R;

import app.clean.model.ApkAppInfo;
import app.notification.tools.AppUtil;
import app.notification.tools.StringPair;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists APK files with an install button, or an installed label once the package is present on the
 * device.
 */
public class ApkFilesAdapter extends RecyclerView.Adapter {

    public final Context context;
    public final List<ApkAppInfo> files;
    /**
     * Every bound holder is appended here on each bind and never removed, so the list can hold the
     * same holder many times.
     */
    public final List<TaskViewHolder> viewHolders;
    public ApkFilesAdapter.OnInstallClickListener installListener;

    public ApkFilesAdapter(Context context, List<ApkAppInfo> files) {
        this.context = context;
        this.files = files;
        this.viewHolders = new ArrayList<>();
    }

    /**
     * Re-checks install state for holders showing the given package. The match ignores case and is
     * made against the tag set in onBindViewHolder, not the visible text.
     */
    public void refreshInstallState(String packageName) {
        if (packageName == null) {
            return;
        }
        for (TaskViewHolder holder : viewHolders) {
            if (holder != null) {
                Object tag = holder.textViewAppName.getTag();
                // The tag holds apkFile.packageName, so callers must pass that same value for a row
                // to update.
                if (tag != null && packageName.equalsIgnoreCase(tag.toString())) {
                    if (AppUtil.isPackageInstalled(context, packageName)) {
                        holder.btnInstall.setVisibility(View.GONE);
                        holder.textViewInstalled.setVisibility(View.VISIBLE);
                    } else {
                        holder.btnInstall.setVisibility(View.VISIBLE);
                        holder.textViewInstalled.setVisibility(View.GONE);
                    }
                }
            }
        }
    }


    /**
     * Inflates item_apk_file without attaching it to the parent, as RecyclerView attaches the view
     * itself.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_apk_file, parent, false);
        return new TaskViewHolder(view);
    }

    /**
     * Any exception while binding is printed and swallowed, which can leave the row showing data
     * from its previous position.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        TaskViewHolder viewHolder = (TaskViewHolder) holder;
        try {
            ApkAppInfo apkFile = files.get(position);
            // The tag carries the package name used for install checks and refreshInstallState,
            // while the text shows the label.
            viewHolder.textViewAppName.setTag(apkFile.packageName);
            viewHolder.textViewAppName.setText(apkFile.label);
            viewHolder.imageViewAppIcon.setImageDrawable(apkFile.icon);
            viewHolder.textViewAppSize.setText(formatSize(context, apkFile.size));

            // The listener is read only when the button is clicked, so installListener must be
            // set before the user taps Install. Set on every bind: refreshInstallState may show
            // Install later on a row bound as installed.
            viewHolder.btnInstall.setOnClickListener(v -> {
                installListener.onInstallClick(apkFile);
            });
            // Check if app is already installed
            if (AppUtil.isPackageInstalled(context, apkFile.packageName)) {
                viewHolder.btnInstall.setVisibility(View.GONE);
                viewHolder.textViewInstalled.setVisibility(View.VISIBLE);
            } else {
                viewHolder.btnInstall.setVisibility(View.VISIBLE);
                viewHolder.textViewInstalled.setVisibility(View.GONE);
            }

            // This lets refreshInstallState reach visible rows; a recycled holder is kept once.
            if (!viewHolders.contains(viewHolder)) {
                viewHolders.add(viewHolder);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns an empty string when context is null, so the size view is simply blanked.
     */
    private String formatSize(Context context, long size) {
        if (context == null) {
            return "";
        }
        // The numbers 8 and 6 are passed to AppUtil.formatFileSize as they stand; the value and
        // its unit come back as the two parts of the pair.
        StringPair parts = AppUtil.formatFileSize(context.getResources(), size, 8, 6);
        return context.getString(R.string.gmclibs_fileSizeSuffix, parts.first, parts.second);
    }

    @Override
    public int getItemCount() {
        return files.size();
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
        @BindView(R.id.textViewAppSize)
        public TextView textViewAppSize;
        @BindView(R.id.btnInstall)
        public Button btnInstall;
        @BindView(R.id.textViewInstalled)
        public TextView textViewInstalled;

        public TaskViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface OnInstallClickListener {
        void onInstallClick(ApkAppInfo apkAppInfo);
    }
}
