package com.torteren.memory.cleanmaster.fragment;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torteren.memory.cleanmaster.R;

/**
 * Binds the list and progress views into ApkFilesFragment and clears them on unbind.
 */
public class ApkFilesFragment_ViewBinding implements Unbinder {
  public ApkFilesFragment target;

  @UiThread
  public ApkFilesFragment_ViewBinding(ApkFilesFragment target, View source) {
    this.target = target;

    target.recyclerViewApkFiles = Utils.findRequiredViewAsType(source, R.id.recyclerViewApkFiles, "field 'recyclerViewApkFiles'", RecyclerView.class);
    target.progressScanning = Utils.findRequiredViewAsType(source, R.id.progressScanning, "field 'progressScanning'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ApkFilesFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerViewApkFiles = null;
    target.progressScanning = null;
  }
}
