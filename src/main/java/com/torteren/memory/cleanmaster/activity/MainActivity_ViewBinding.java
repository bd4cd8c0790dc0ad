/*
 * Attaches MainActivity's view fields to views found under a source view and wires the home
 * buttons, which mostly open tool activities through target.navigateTo. The permission button
 * instead opens PermissionManagerActivity, gated by ClickThrottle. The constructor needs the
 * inflated layout. unbind reverses the work: it clears the activity's view fields, detaches every
 * listener it installed, and may run only once. Each clickable view is kept in a field so unbind
 * can reach it after construction.
 */
package com.torteren.memory.cleanmaster.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import app.ui.binding.ClickDebouncer;
import app.ui.binding.ArrayBackedList;
import butterknife.internal.Utils;

import butterknife.Unbinder;

import app.notification.tools.ClickThrottle;

import com.torteren.memory.cleanmaster.R;

import java.lang.reflect.Array;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. unbind uses null here to detect a second call.
   */
  public MainActivity target;

  public View junkFilesView;

  public View phoneBoostView;

  public View cpuCoolerView;

  public View batterySaverView;

  public View notificationCleanerView;

  public View permissionSettingView;

  public View applicationManagerView;

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails if the id is missing or the view has the wrong type. The
    // description string names the field in that failure message.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.home_pager, "field 'viewPager'", ViewPager.class);
    target.layoutDots = Utils.findRequiredViewAsType(source, R.id.layout_home_dots, "field 'layoutDots'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_home_junk_files, "field 'btnJunkFiles' and method 'onJunkFilesClick'");
    // castView checks that the found view is an ImageView and fails with the given description
    // otherwise.
    ImageView junkFilesButton = Utils.castView(view, R.id.btn_home_junk_files, "field 'btnJunkFiles'", ImageView.class);
    junkFilesView = view;
    // Clicks arrive through onDebouncedClick of ClickDebouncer rather than onClick directly.
    view.setOnClickListener(new ClickDebouncer() {
      @Override
      public void onDebouncedClick(View p0) {
        target.navigateTo(JunkActivity.class, false);
      }

    });
    view = Utils.findRequiredView(source, R.id.btn_home_phone_boost, "field 'btnPhoneBoost' and method 'onPhoneBoostClick'");
    ImageView phoneBoostButton = Utils.castView(view, R.id.btn_home_phone_boost, "field 'btnPhoneBoost'", ImageView.class);
    phoneBoostView = view;
    view.setOnClickListener(new ClickDebouncer() {
      @Override
      public void onDebouncedClick(View p0) {
        target.navigateTo(PhoneBoostActivity.class, false);
      }

    });
    view = Utils.findRequiredView(source, R.id.btn_home_cpu_cooler, "field 'btnCPUCooler' and method 'onCPUCoolerClick'");
    ImageView cpuCoolerButton = Utils.castView(view, R.id.btn_home_cpu_cooler, "field 'btnCPUCooler'", ImageView.class);
    cpuCoolerView = view;
    view.setOnClickListener(new ClickDebouncer() {
      @Override
      public void onDebouncedClick(View p0) {
        target.navigateTo(CPUCoolerActivity.class, false);
      }

    });
    view = Utils.findRequiredView(source, R.id.btn_home_battery_saver, "field 'btnBatterySaver' and method 'onBatterySaverClick'");
    ImageView batterySaverButton = Utils.castView(view, R.id.btn_home_battery_saver, "field 'btnBatterySaver'", ImageView.class);
    batterySaverView = view;
    view.setOnClickListener(new ClickDebouncer() {
      @Override
      public void onDebouncedClick(View p0) {
        target.navigateTo(BatterySaverActivity.class, false);
      }

    });
    view = Utils.findRequiredView(source, R.id.btn_home_notification_cleaner, "field 'btnNotificationCleaner' and method 'onNotificationCleanerClick'");
    ImageView notificationCleanerButton = Utils.castView(view, R.id.btn_home_notification_cleaner, "field 'btnNotificationCleaner'", ImageView.class);
    notificationCleanerView = view;
    view.setOnClickListener(new ClickDebouncer() {
      @Override
      public void onDebouncedClick(View p0) {
        target.navigateTo(NotificationCleanerActivity.class, false);
      }

    });
    target.linearLayoutPermissionSetting = Utils.findRequiredViewAsType(source, R.id.layout_permission_setting, "field 'linearLayoutPermissionSetting'", LinearLayout.class);
    target.textViewPermissionSticker = Utils.findRequiredViewAsType(source, R.id.text_view_permission_sticker, "field 'textViewPermissionSticker'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_permission_setting, "field 'btnPermissionSetting' and method 'onPermissionSettingClick'");
    Button permissionSettingButton = Utils.castView(view, R.id.btn_permission_setting, "field 'btnPermissionSetting'", Button.class);
    permissionSettingView = view;
    view.setOnClickListener(new ClickDebouncer() {
      @Override
      public void onDebouncedClick(View p0) {
        // The intent carries an extra naming the permission screen as the source. It is built
        // before the throttle check, and a throttled click simply drops it.
        Intent intent = new Intent(target, PermissionManagerActivity.class)
            .putExtra("extra.activity", "activity.permission");
        if (!ClickThrottle.isThrottled()) {
          target.startActivity(intent);
        }
      }

    });
    // This button is only looked up to attach a click handler. No field on the activity receives
    // it.
    view = Utils.findRequiredView(source, R.id.btn_home_application_manager, "method 'onApplicationManagerClick'");
    applicationManagerView = view;
    view.setOnClickListener(new ClickDebouncer() {
      @Override
      public void onDebouncedClick(View p0) {
        target.navigateTo(ApplicationManagerActivity.class, false);
      }

    });
    // The tool buttons use plain findViewById, not the required lookup, so a missing id gives a
    // null entry instead of a failure.
    TextView[] toolViews = {
        Utils.castView(source.findViewById(R.id.btn_home_tool_executor), R.id.btn_home_tool_executor, "field 'btnToolList'", TextView.class),
        Utils.castView(source.findViewById(R.id.btn_home_tool_android_info), R.id.btn_home_tool_android_info, "field 'btnToolList'", TextView.class),
        Utils.castView(source.findViewById(R.id.btn_home_tool_hasher), R.id.btn_home_tool_hasher, "field 'btnToolList'", TextView.class),
        Utils.castView(source.findViewById(R.id.btn_home_tool_pic_compressor), R.id.btn_home_tool_pic_compressor, "field 'btnToolList'", TextView.class),
        Utils.castView(source.findViewById(R.id.btn_home_tool_activity_launcher), R.id.btn_home_tool_activity_launcher, "field 'btnToolList'", TextView.class),
        Utils.castView(source.findViewById(R.id.btn_home_tool_screencast), R.id.btn_home_tool_screencast, "field 'btnToolList'", TextView.class),
        Utils.castView(source.findViewById(R.id.btn_home_tool_screenshot), R.id.btn_home_tool_screenshot, "field 'btnToolList'", TextView.class),
        Utils.castView(source.findViewById(R.id.btn_home_tool_screen_recorder), R.id.btn_home_tool_screen_recorder, "field 'btnToolList'", TextView.class),
        Utils.castView(source.findViewById(R.id.btn_home_tool_mac_changer), R.id.btn_home_tool_mac_changer, "field 'btnToolList'", TextView.class),
        Utils.castView(source.findViewById(R.id.btn_home_tool_memory), R.id.btn_home_tool_memory, "field 'btnToolList'", TextView.class),
        Utils.castView(source.findViewById(R.id.btn_home_tool_charging_status), R.id.btn_home_tool_charging_status, "field 'btnToolList'", TextView.class),
        Utils.castView(source.findViewById(R.id.btn_home_tool_pin_generator), R.id.btn_home_tool_pin_generator, "field 'btnToolList'", TextView.class)};
    // Keep only the tool views that exist, then wrap them in a list
    Object[] toolList = toolViews;
    // Compacts the array in place: each non-null view moves down to index count, keeping the
    // original order.
    int count = 0;
    for (int index = 0; index < 12; index++) {
      TextView toolView = toolViews[index];
      if (toolView != null) {
        toolViews[count] = toolView;
        count++;
      }
    }
    // The copy happens only when some views were missing. For example, if two ids are absent,
    // count is 10 and the result is a new length-10 array of the same component type holding the
    // ten found views.
    if (count != 12) {
      Object[] trimmed = (Object[]) Array.newInstance(toolList.getClass().getComponentType(), count);
      System.arraycopy(toolList, 0, trimmed, 0, count);
      toolList = trimmed;
    }
    new ArrayBackedList<>(toolList);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind call throws instead of silently dereferencing a null target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the activity's bound fields so it no longer refers to views from the old layout.
    target.viewPager = null;
    target.layoutDots = null;
    target.linearLayoutPermissionSetting = null;
    target.textViewPermissionSticker = null;

    // Each listener is removed before its view reference is dropped, so the views no longer call
    // back into the activity.
    junkFilesView.setOnClickListener(null);
    junkFilesView = null;
    phoneBoostView.setOnClickListener(null);
    phoneBoostView = null;
    cpuCoolerView.setOnClickListener(null);
    cpuCoolerView = null;
    batterySaverView.setOnClickListener(null);
    batterySaverView = null;
    notificationCleanerView.setOnClickListener(null);
    notificationCleanerView = null;
    permissionSettingView.setOnClickListener(null);
    permissionSettingView = null;
    applicationManagerView.setOnClickListener(null);
    applicationManagerView = null;
  }
}
