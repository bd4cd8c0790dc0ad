/*
 * Connects NotificationMessageFragment's views and wires its two buttons. The allow button opens
 * the notification access dialog. The clean button builds a dialog with a GIF animation, stores it
 * on the fragment, deletes all JunkGroup and JunkItem rows, shows the dialog and, three seconds
 * later, calls the fragment's clearNotifications. Both handlers do nothing while ClickThrottle
 * reports a throttle. unbind nulls every bound field and removes both listeners, and only one
 * unbind call is allowed.
 */
package com.torteren.memory.cleanmaster.fragment;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import app.notification.tools.AppUtil;
import app.notification.tools.ClickThrottle;
import app.data.DbQuery;
import app.clean.model.JunkGroup;
import app.clean.model.JunkItem;
import app.clean.task.DialogController;

import com.torteren.memory.cleanmaster.R;

import pl.droidsonroids.gif.GifDrawable;

public class NotificationMessageFragment_ViewBinding implements Unbinder {
  public NotificationMessageFragment target;

  /**
   * Kept so that unbind can remove the clean button's listener.
   */
  public View cleanNotificationView;

  public View notificationAllowView;

  @UiThread
  public NotificationMessageFragment_ViewBinding(final NotificationMessageFragment target,
      View source) {
    this.target = target;

    target.linearNoData = Utils.findRequiredViewAsType(source, 
        R.id.linear_no_data, "field 'linearNoData'", LinearLayout.class);
    target.recyclerViewNotificationList = Utils.findRequiredViewAsType(source, 
        R.id.recycler_notification_list, "field 'recyclerViewNotificationList'", RecyclerView.class);
    target.textViewNoData = Utils.findRequiredViewAsType(source, 
        R.id.text_no_data, "field 'textViewNoData'", TextView.class);
    View view;
    // The same view serves as the field value and as the click target, so it is looked up once and
    // then cast.
    view = Utils.findRequiredView(source, 
        R.id.btn_clean_notification, "field 'btnCleanNotification' and method 'onCleanNotificationClick'");
    target.btnCleanNotification = Utils.castView(view, 
        R.id.btn_clean_notification, "field 'btnCleanNotification'", Button.class);
    cleanNotificationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // A throttled click is ignored on top of the listener's own debouncing.
        if (!ClickThrottle.isThrottled()) {
          Activity activity = target.getActivity();
          AlertDialog dialog;
          // Any failure while loading the GIF or building the dialog sets dialog to null, and the
          // click then deletes nothing and shows nothing.
          try {
            GifDrawable gifDrawable = new GifDrawable(activity.getAssets(), "anim_nortification.gif");
            View dialogView = activity.getLayoutInflater().inflate(R.layout.dialog_notification_clean, null, false);
            ((ImageView) dialogView.findViewById(R.id.imageViewNotification)).setImageDrawable(gifDrawable);
            DialogController.setupView(activity, dialogView);
            // The argument meanings are set by AppUtil.buildAlertDialog; only the activity and the
            // inflated view are specific to this dialog.
            dialog = AppUtil.buildAlertDialog(activity, dialogView, null, null, null, null, 0, false, true);
          } catch (Exception e) {
            e.toString();
            dialog = null;
          }
          target.dialog = dialog;
          if (dialog != null) {
            // Scrolls the list to the top before the rows are cleared, while the dialog covers it.
            target.recyclerViewNotificationList.scrollToPosition(0);
            String[] groupArgs = new String[0];
            // The delete passes a null where clause with an empty argument array, so no row filter
            // is given; groups go first, then items.
            DbQuery.getDatabase().delete(AppUtil.getTableName(JunkGroup.class), null, groupArgs);
            String[] itemArgs = new String[0];
            DbQuery.getDatabase().delete(AppUtil.getTableName(JunkItem.class), null, itemArgs);
            Window window = target.dialog.getWindow();
            if (window != null) {
              // Applies the dialog background colour only when the dialog has a window.
              window.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(target.getActivity(),
                  R.color.notification_dialog_bg)));
            }
            target.dialog.show();
            // Dismiss the animation dialog and clear the list after a delay
            new Handler().postDelayed(() -> target.clearNotifications(), 3000L);
          }
        }
      }
    });
    target.textViewNotificationMsg = Utils.findRequiredViewAsType(source, 
        R.id.text_notification_message, "field 'textViewNotificationMsg'", TextView.class);
    view = Utils.findRequiredView(source, 
        R.id.btn_notification_allow, "field 'btnNotificationAllow' and method 'onNotificationAllowClick'");
    target.btnNotificationAllow = Utils.castView(view, 
        R.id.btn_notification_allow, "field 'btnNotificationAllow'", Button.class);
    notificationAllowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        if (!ClickThrottle.isThrottled()) {
          // The fragment's activity is passed as is, so this relies on the fragment still being
          // attached when the button is tapped.
          AppUtil.showNotificationAccessDialog(target.getActivity());
        }
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NotificationMessageFragment target = this.target;
    // Nulling target first makes unbind one-shot, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.linearNoData = null;
    target.recyclerViewNotificationList = null;
    target.textViewNoData = null;
    target.btnCleanNotification = null;
    target.textViewNotificationMsg = null;
    target.btnNotificationAllow = null;

    // Removing the listeners lets the views drop their references to the anonymous handlers, which
    // capture the fragment.
    cleanNotificationView.setOnClickListener(null);
    cleanNotificationView = null;
    notificationAllowView.setOnClickListener(null);
    notificationAllowView = null;
  }
}
