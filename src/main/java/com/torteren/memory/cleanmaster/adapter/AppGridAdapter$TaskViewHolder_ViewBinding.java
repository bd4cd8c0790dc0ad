/*
 * Finds the icon and label views of an AppGridAdapter cell by id and stores them in the
 * TaskViewHolder, which AppGridAdapter then fills per position; unbind nulls both fields and the
 * target.
 */
package com.torteren.memory.cleanmaster.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torteren.memory.cleanmaster.R;

public class AppGridAdapter$TaskViewHolder_ViewBinding implements Unbinder {
   public AppGridAdapter.TaskViewHolder target;

   @UiThread
   public AppGridAdapter$TaskViewHolder_ViewBinding(AppGridAdapter.TaskViewHolder target, View view) {
      this.target = target;
      // Throws if the item_app_grid layout lacks either id or has a view of another class there,
      // and the quoted field name goes into that error.
      target.imageViewAppIcon = Utils.findRequiredViewAsType(view, R.id.imageViewAppIcon, "field 'imageViewAppIcon'", ImageView.class);
      target.textViewAppName = Utils.findRequiredViewAsType(view, R.id.textViewAppName, "field 'textViewAppName'", TextView.class);
   }

   @Override
   @CallSuper
   public void unbind() {
      AppGridAdapter.TaskViewHolder target = this.target;
      if(target == null) {
         throw new IllegalStateException("Bindings already cleared.");
      } else {
         this.target = null;
         target.imageViewAppIcon = null;
         target.textViewAppName = null;
      }
   }
}
