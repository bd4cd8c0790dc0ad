/*
 * Binds HomeFragment's views for one inflated layout and wires its click handlers, then undoes
 * both in unbind. The constructor looks up each id with ButterKnife's required lookups, which
 * throw when the view is missing or of the wrong type. It stores the found views into the
 * fragment's fields. Views that get a listener are also kept in this object's own fields, so
 * unbind can detach those listeners later. Every listener subclasses ClickDebouncer and does its
 * work in onDebouncedClick, either calling doGarbageCollection or starting an activity directly.
 * unbind nulls target before clearing anything, which makes a repeated call throw.
 */
package com.torteren.memory.cleanmaster.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.ui.binding.ClickDebouncer;
import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.torteren.memory.cleanmaster.R;
import com.torteren.memory.cleanmaster.activity.BatterySaverActivity;
import com.torteren.memory.cleanmaster.activity.NotificationCleanerActivity;
import com.torteren.memory.cleanmaster.activity.PermissionManagerActivity;
import com.torteren.memory.cleanmaster.activity.PhoneBoostActivity;
import com.torteren.memory.cleanmaster.customer.RippleBackground;

public class HomeFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; null is what marks the bindings as cleared.
     */
    public HomeFragment target;
    /**
     * These fields exist only so unbind can remove the listeners set in the constructor.
     */
    public View centerImageView;
    public View permissionView;
    public View garbageButtonTop;
    public View garbageButtonBottom;
    public View speedButtonTop;
    public View speedButtonBottom;
    public View batteryButtonTop;
    public View batteryButtonBottom;
    public View notificationButtonTop;
    public View notificationButtonBottom;
    public View permissionButtonBottom;

    @UiThread
    public HomeFragment_ViewBinding(final HomeFragment target, View source) {
        this.target = target;

        target.rbg_home_ripple = Utils.findRequiredViewAsType(source, R.id.rbg_home_ripple, "field 'rbg_home_ripple'", RippleBackground.class);

        // img_center is both a field and a click target, so it is found once, cast for the field,
        // and then given a listener.
        View view = Utils.findRequiredView(source, R.id.img_center, "field 'centerImage' and method 'doGarbageCollection'");
        target.centerImage = Utils.castView(view, R.id.img_center, "field 'centerImage'", ImageView.class);
        centerImageView = view;
        view.setOnClickListener(new ClickDebouncer() {
            @Override
            public void onDebouncedClick(View v) {
                target.doGarbageCollection();
            }
        });

        target.pb_home_used_space = Utils.findRequiredViewAsType(source, R.id.pb_home_used_space, "field 'pb_home_used_space'", ProgressBar.class);
        // The ids cross the field names: tv_layout_top_memery fills tv_home_used_space, and
        // tv_layout_top_rubbish fills tv_home_used_memery.
        target.tv_home_used_space = Utils.findRequiredViewAsType(source, R.id.tv_layout_top_memery, "field 'tv_home_used_space'", TextView.class);
        target.pb_home_used_memery = Utils.findRequiredViewAsType(source, R.id.pb_home_used_memery, "field 'pb_home_used_memery'", ProgressBar.class);
        target.tv_home_used_memery = Utils.findRequiredViewAsType(source, R.id.tv_layout_top_rubbish, "field 'tv_home_used_memery'", TextView.class);

        // The banner and ll_do_something_permission build the same intent, so both open
        // PermissionManagerActivity with the same extra.
        view = Utils.findRequiredView(source, R.id.cl_home_permission, "field 'cl_home_permission' and method 'onPermissionSettingClick'");
        target.cl_home_permission = Utils.castView(view, R.id.cl_home_permission, "field 'cl_home_permission'", ConstraintLayout.class);
        permissionView = view;
        view.setOnClickListener(new ClickDebouncer() {
            @Override
            public void onDebouncedClick(View v) {
                Intent intent = new Intent(target.getContext(), PermissionManagerActivity.class);
                intent.putExtra("extra.activity", "activity.permission");
                target.startActivity(intent);
            }
        });

        target.textViewPermissionSticker = Utils.findRequiredViewAsType(source, R.id.text_view_permission_sticker, "field 'textViewPermissionSticker'", TextView.class);
        target.tv_home_rubbish = Utils.findRequiredViewAsType(source, R.id.tv_home_rubbish, "field 'tv_home_rubbish'", TextView.class);

        // The top and bottom layouts come in pairs, and both layouts of a pair run the same
        // action. Here both run doGarbageCollection, as img_center does.
        view = Utils.findRequiredView(source, R.id.ll_do_something_right, "method 'doGarbageCollection'");
        garbageButtonTop = view;
        view.setOnClickListener(new ClickDebouncer() {
            @Override
            public void onDebouncedClick(View v) {
                target.doGarbageCollection();
            }
        });

        view = Utils.findRequiredView(source, R.id.ll_do_something_bottom, "method 'doGarbageCollection'");
        garbageButtonBottom = view;
        view.setOnClickListener(new ClickDebouncer() {
            @Override
            public void onDebouncedClick(View v) {
                target.doGarbageCollection();
            }
        });

        // The method name in this string only appears in ButterKnife's missing-view message. The
        // listener starts PhoneBoostActivity itself, and the battery and notification pairs below
        // work the same way.
        view = Utils.findRequiredView(source, R.id.ll_do_something_now, "method 'doPhoneSpeed'");
        speedButtonTop = view;
        view.setOnClickListener(new ClickDebouncer() {
            @Override
            public void onDebouncedClick(View v) {
                target.startActivity(new Intent(target.getContext(), PhoneBoostActivity.class));
            }
        });

        view = Utils.findRequiredView(source, R.id.ll_do_something_bottom_speed, "method 'doPhoneSpeed'");
        speedButtonBottom = view;
        view.setOnClickListener(new ClickDebouncer() {
            @Override
            public void onDebouncedClick(View v) {
                target.startActivity(new Intent(target.getContext(), PhoneBoostActivity.class));
            }
        });

        view = Utils.findRequiredView(source, R.id.ll_do_something_battery, "method 'doBatterySave'");
        batteryButtonTop = view;
        view.setOnClickListener(new ClickDebouncer() {
            @Override
            public void onDebouncedClick(View v) {
                target.startActivity(new Intent(target.getContext(), BatterySaverActivity.class));
            }
        });

        view = Utils.findRequiredView(source, R.id.ll_do_something_bottom_battery, "method 'doBatterySave'");
        batteryButtonBottom = view;
        view.setOnClickListener(new ClickDebouncer() {
            @Override
            public void onDebouncedClick(View v) {
                target.startActivity(new Intent(target.getContext(), BatterySaverActivity.class));
            }
        });

        view = Utils.findRequiredView(source, R.id.ll_do_something_notify, "method 'doNotificationClean'");
        notificationButtonTop = view;
        view.setOnClickListener(new ClickDebouncer() {
            @Override
            public void onDebouncedClick(View v) {
                target.startActivity(new Intent(target.getContext(), NotificationCleanerActivity.class));
            }
        });

        view = Utils.findRequiredView(source, R.id.ll_do_something_notify_bottom, "method 'doNotificationClean'");
        notificationButtonBottom = view;
        view.setOnClickListener(new ClickDebouncer() {
            @Override
            public void onDebouncedClick(View v) {
                target.startActivity(new Intent(target.getContext(), NotificationCleanerActivity.class));
            }
        });

        view = Utils.findRequiredView(source, R.id.ll_do_something_permission, "method 'onPermissionSettingClick'");
        permissionButtonBottom = view;
        view.setOnClickListener(new ClickDebouncer() {
            @Override
            public void onDebouncedClick(View v) {
                Intent intent = new Intent(target.getContext(), PermissionManagerActivity.class);
                intent.putExtra("extra.activity", "activity.permission");
                target.startActivity(intent);
            }
        });
    }

    /**
     * Must run at most once per binding. HomeFragment calls it from onDestroyView.
     */
    @Override
    @CallSuper
    public void unbind() {
        HomeFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first means a second call hits the check above and throws.
        this.target = null;

        target.rbg_home_ripple = null;
        target.centerImage = null;
        target.pb_home_used_space = null;
        target.tv_home_used_space = null;
        target.pb_home_used_memery = null;
        target.tv_home_used_memery = null;
        target.cl_home_permission = null;
        target.textViewPermissionSticker = null;
        target.tv_home_rubbish = null;

        // Each listener is removed before the view reference is dropped, so the detached view
        // keeps no callback into the fragment.
        centerImageView.setOnClickListener(null);
        centerImageView = null;

        permissionView.setOnClickListener(null);
        permissionView = null;

        garbageButtonTop.setOnClickListener(null);
        garbageButtonTop = null;

        garbageButtonBottom.setOnClickListener(null);
        garbageButtonBottom = null;

        speedButtonTop.setOnClickListener(null);
        speedButtonTop = null;

        speedButtonBottom.setOnClickListener(null);
        speedButtonBottom = null;

        batteryButtonTop.setOnClickListener(null);
        batteryButtonTop = null;

        batteryButtonBottom.setOnClickListener(null);
        batteryButtonBottom = null;

        notificationButtonTop.setOnClickListener(null);
        notificationButtonTop = null;

        notificationButtonBottom.setOnClickListener(null);
        notificationButtonBottom = null;

        permissionButtonBottom.setOnClickListener(null);
        permissionButtonBottom = null;
    }
}
