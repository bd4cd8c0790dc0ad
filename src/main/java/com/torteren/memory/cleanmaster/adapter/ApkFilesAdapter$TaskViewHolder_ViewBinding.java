/*
 * Connects an ApkFilesAdapter.TaskViewHolder to its row layout by finding the icon, name, size,
 * install button and installed-label views by id and writing them into the holder's public fields,
 * which ApkFilesAdapter later fills and shows or hides. ButterKnife.bind in the holder's
 * constructor reaches this class by the holder's class name followed by _ViewBinding.
 */
package com.torteren.memory.cleanmaster.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.torteren.memory.cleanmaster.R;

public class ApkFilesAdapter$TaskViewHolder_ViewBinding implements Unbinder {
   public ApkFilesAdapter.TaskViewHolder target;

   @UiThread
   public ApkFilesAdapter$TaskViewHolder_ViewBinding(ApkFilesAdapter.TaskViewHolder target, View view) {
      this.target = target;
      // Each lookup throws if the id is missing from the row or the view there is not of the
      // requested class; the quoted field name only feeds that error message.
      target.imageViewAppIcon = Utils.findRequiredViewAsType(view, R.id.imageViewAppIcon, "field 'imageViewAppIcon'", ImageView.class);
      target.textViewAppName = Utils.findRequiredViewAsType(view, R.id.textViewAppName, "field 'textViewAppName'", TextView.class);
      target.textViewAppSize = Utils.findRequiredViewAsType(view, R.id.textViewAppSize, "field 'textViewAppSize'", TextView.class);
      target.btnInstall = Utils.findRequiredViewAsType(view, R.id.btnInstall, "field 'btnInstall'", Button.class);
      target.textViewInstalled = Utils.findRequiredViewAsType(view, R.id.textViewInstalled, "field 'textViewInstalled'", TextView.class);
   }

   @Override
   @CallSuper
   public void unbind() {
      ApkFilesAdapter.TaskViewHolder target = this.target;
      if(target == null) {
         throw new IllegalStateException("Bindings already cleared.");
      } else {
         // Clearing target before the fields makes a second unbind call hit the exception above
         // instead of clearing again.
         this.target = null;
         target.imageViewAppIcon = null;
         target.textViewAppName = null;
         target.textViewAppSize = null;
         target.btnInstall = null;
         target.textViewInstalled = null;
      }
   }
}
