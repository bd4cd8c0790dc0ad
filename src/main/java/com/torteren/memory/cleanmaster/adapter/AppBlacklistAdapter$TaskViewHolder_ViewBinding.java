/*
 * Finds the icon, label and blacklist switch of an AppBlacklistAdapter row by id and stores them
 * in the TaskViewHolder's fields, where onBindViewHolder sets the image, text, switch state and
 * its change listener. ButterKnife.bind in the holder's constructor creates it with the inflated
 * item view.
 */
package com.torteren.memory.cleanmaster.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.torteren.memory.cleanmaster.R;

public class AppBlacklistAdapter$TaskViewHolder_ViewBinding implements Unbinder {
   public AppBlacklistAdapter.TaskViewHolder target;

   @UiThread
   public AppBlacklistAdapter$TaskViewHolder_ViewBinding(AppBlacklistAdapter.TaskViewHolder target, View view) {
      this.target = target;
      target.imageViewAppIcon = Utils.findRequiredViewAsType(view, R.id.imageViewAppIcon, "field 'imageViewAppIcon'", ImageView.class);
      target.textViewAppName = Utils.findRequiredViewAsType(view, R.id.textViewAppName, "field 'textViewAppName'", TextView.class);
      target.switchBlacklist = Utils.findRequiredViewAsType(view, R.id.switchBlacklist, "field 'switchBlacklist'", SwitchCompat.class);
   }

   @Override
   @CallSuper
   public void unbind() {
      AppBlacklistAdapter.TaskViewHolder target = this.target;
      // A binding can be cleared once; after the first unbind target is null, so a later call
      // throws and the holder's view fields stay null.
      if(target == null) {
         throw new IllegalStateException("Bindings already cleared.");
      } else {
         this.target = null;
         target.imageViewAppIcon = null;
         target.textViewAppName = null;
         target.switchBlacklist = null;
      }
   }
}
