/*
 * Binds MineFragment's privacy TextView and attaches debounced click listeners to six views. The
 * listeners open FeedBackActivity or ContactUsActivity, send a share chooser, call
 * target.doUpdate, or do nothing for the settings entry. Each view is kept in a field so unbind
 * can detach its listener. unbind nulls the target first, so a second call throws
 * IllegalStateException.
 */
package com.torteren.memory.cleanmaster.fragment;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import butterknife.Unbinder;

import app.notification.tools.AppUtil;

import com.torteren.memory.cleanmaster.R;
import com.torteren.memory.cleanmaster.activity.ContactUsActivity;
import com.torteren.memory.cleanmaster.activity.FeedBackActivity;

public class MineFragment_ViewBinding implements Unbinder {
  public MineFragment target;

  /**
   * Clickable views are stored so unbind can remove their listeners; each listener captures the
   * target fragment.
   */
  public View feedbackButton;

  public View settingButton;

  public View contactUsButton;

  public View shareButton;

  public View updateButton;

  public View versionButton;

  @UiThread
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    target.tvprivacy = Utils.findRequiredViewAsType(source, R.id.tv_privacy, "field 'tvprivacy'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btnFeedBack, "method 'doOnFeedBack'");
    feedbackButton = view;
    // DebouncingOnClickListener ignores further clicks for a short window after one is handled,
    // preventing double launches.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        AppUtil.startActivity(target.getActivity(), FeedBackActivity.class, false);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnSetting, "method 'doOnSetting'");
    settingButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // the settings entry has no action
      }
    });
    view = Utils.findRequiredView(source, R.id.btnMineContactUs, "method 'doContactUs'");
    contactUsButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        AppUtil.startActivity(target.getActivity(), ContactUsActivity.class, false);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnShareApp, "method 'doShare'");
    shareButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The share action uses the fragment's current activity as the context for starting the
        // chooser.
        Context activity = target.getActivity();

        Intent share_intent = new Intent();
        share_intent.setAction(Intent.ACTION_SEND);
        share_intent.setType("text/plain");
        share_intent.putExtra(Intent.EXTRA_SUBJECT, "超级清理大师");
        share_intent.putExtra(Intent.EXTRA_TEXT, "http://wwww.baidu.com/");
        // createChooser makes the system show its app picker on every share rather than reusing a
        // default target.
        activity.startActivity(Intent.createChooser(share_intent, "分享"));
      }
    });
    // Both this button and the version text below route to the same doUpdate dialog.
    view = Utils.findRequiredView(source, R.id.btnAbout, "method 'doUpdate'");
    updateButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doUpdate();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvVersion, "method 'doUpdate'");
    versionButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doUpdate();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MineFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Nulling target first makes the check above reject a repeated unbind.
    this.target = null;

    target.tvprivacy = null;

    // Detaching each listener drops the views' indirect references to the fragment captured by the
    // anonymous listeners.
    feedbackButton.setOnClickListener(null);
    feedbackButton = null;
    settingButton.setOnClickListener(null);
    settingButton = null;
    contactUsButton.setOnClickListener(null);
    contactUsButton = null;
    shareButton.setOnClickListener(null);
    shareButton = null;
    updateButton.setOnClickListener(null);
    updateButton = null;
    versionButton.setOnClickListener(null);
    versionButton = null;
  }
}
