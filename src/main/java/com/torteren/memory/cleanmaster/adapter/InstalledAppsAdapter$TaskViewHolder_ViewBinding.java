/*
 * Finds the five views of an installed-app row by id, including the ConstraintLayout that
 * InstalledAppsAdapter uses as the tap area for opening an app, and stores them in the
 * TaskViewHolder fields that onBindViewHolder fills. ButterKnife.bind in the holder's constructor
 * creates it; unbind later nulls every field it set.
 */
package com.torteren.memory.cleanmaster.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.torteren.memory.cleanmaster.R;

public class InstalledAppsAdapter$TaskViewHolder_ViewBinding implements Unbinder {
   public InstalledAppsAdapter.TaskViewHolder target;

   @UiThread
   public InstalledAppsAdapter$TaskViewHolder_ViewBinding(InstalledAppsAdapter.TaskViewHolder target, View view) {
      this.target = target;
      // Each lookup throws if item_installed_app lacks the id or the view there is of another
      // class; the quoted string names the field in that error.
      target.constraintLayoutAppItem = Utils.findRequiredViewAsType(view, R.id.constraintLayoutAppItem, "field 'constraintLayoutAppItem'", ConstraintLayout.class);
      target.imageViewAppIcon = Utils.findRequiredViewAsType(view, R.id.imageViewAppIcon, "field 'imageViewAppIcon'", ImageView.class);
      target.textViewAppName = Utils.findRequiredViewAsType(view, R.id.textViewAppName, "field 'textViewAppName'", TextView.class);
      target.textViewAppSize = Utils.findRequiredViewAsType(view, R.id.textViewAppSize, "field 'textViewAppSize'", TextView.class);
      target.btnUninstall = Utils.findRequiredViewAsType(view, R.id.btnUninstall, "field 'btnUninstall'", Button.class);
   }

   @Override
   @CallSuper
   public void unbind() {
      InstalledAppsAdapter.TaskViewHolder target = this.target;
      if(target == null) {
         // Reached on a second unbind, because the first one sets target to null before clearing
         // the fields.
         throw new IllegalStateException("Bindings already cleared.");
      } else {
         this.target = null;
         target.constraintLayoutAppItem = null;
         target.imageViewAppIcon = null;
         target.textViewAppName = null;
         target.textViewAppSize = null;
         target.btnUninstall = null;
      }
   }
}
