/*
 * Binds the feedback form into HelpFeedbackActivity and wires the send button. On click it
 * validates the description first and the email second, then opens a mail chooser prefilled with
 * the feedback recipients, a subject and the description as body. A validation failure shows a
 * toast and moves focus to the field that failed. unbind clears the bound fields, detaches the
 * listener and throws if called twice.
 */
package com.torteren.memory.cleanmaster.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Toast;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import app.permission.PermissionRequest;
import app.notification.tools.AppUtil;
import app.notification.tools.ToastUtil;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torteren.memory.cleanmaster.R;

public class HelpFeedbackActivity_ViewBinding implements Unbinder {
  public HelpFeedbackActivity target;

  public View sendFeedbackView;

  @UiThread
  public HelpFeedbackActivity_ViewBinding(HelpFeedbackActivity target, View source) {
    this.target = target;

    View view;
    target.editTextFeedbackDetail = Utils.findRequiredViewAsType(source, R.id.editTextFeedbackDetail, "field 'editTextFeedbackDetail'", EditText.class);
    target.editTextFeedbackEmail = Utils.findRequiredViewAsType(source, R.id.editTextFeedbackEmail, "field 'editTextFeedbackEmail'", EditText.class);
    target.rbFeedbackBugs = Utils.findRequiredViewAsType(source, R.id.rbFeedbackBugs, "field 'rbFeedbackBugs'", RadioButton.class);
    // The suggestion button is looked up only so that its absence fails binding. No field holds
    // it, because Suggestion is the fallback type.
    Utils.findRequiredViewAsType(source, R.id.rbFeedbackSuggestion, "field 'rbFeedbackSuggestion'", RadioButton.class);
    target.rbFeedbackOther = Utils.findRequiredViewAsType(source, R.id.rbFeedbackOther, "field 'rbFeedbackOther'", RadioButton.class);
    view = Utils.findRequiredView(source, R.id.btnSendFeedback, "method 'onSendFeedbackClick'");
    sendFeedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        String detail = target.editTextFeedbackDetail.getText().toString();
        String email = target.editTextFeedbackEmail.getText().toString();
        // Bugs wins over Other. If neither is checked, even when no button is checked at all, the
        // type is Suggestion.
        String type = target.rbFeedbackBugs.isChecked() ? "Bugs"
            : target.rbFeedbackOther.isChecked() ? "Other" : "Suggestion";
        EditText focusField;
        // The description is checked before the email, so with both fields empty only the
        // description error appears.
        if (AppUtil.isNullOrEmpty(detail)) {
          ToastUtil.show(target.activity, "Please input your describer", Toast.LENGTH_LONG, false);
          focusField = target.editTextFeedbackDetail;
        } else {
          if (!AppUtil.isNullOrEmpty(email) && email.trim().matches("[a-zA-Z0-9._-]+@[a-zA-Z0-9-]+(\\.[a-zA-Z0-9-]+)+")) {
            String subject = "From " + email + ": " + type;
            // Recipients come from the shared feedbackEmails array in PermissionRequest.
            String[] recipients = PermissionRequest.feedbackEmails;
            Intent intent = new Intent("android.intent.action.SEND");
            intent.setType("message/rfc822");
            intent.putExtra("android.intent.extra.EMAIL", recipients);
            intent.putExtra("android.intent.extra.SUBJECT", subject);
            intent.putExtra("android.intent.extra.TEXT", detail);
            try {
              // Both the launch and the no-client path return, so neither reaches the focus
              // request below.
              target.startActivity(Intent.createChooser(intent, "Send mail..."));
              return;
            } catch (ActivityNotFoundException e) {
              ToastUtil.show(target, "There are no email clients installed.", Toast.LENGTH_SHORT, false);
              return;
            }
          }
          ToastUtil.show(target.activity, "Please valid your email", Toast.LENGTH_LONG, false);
          focusField = target.editTextFeedbackEmail;
        }
        // Reached only after a validation failure, with focusField set by the branch that failed.
        focusField.requestFocus();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HelpFeedbackActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editTextFeedbackDetail = null;
    target.editTextFeedbackEmail = null;
    target.rbFeedbackBugs = null;
    target.rbFeedbackOther = null;

    sendFeedbackView.setOnClickListener(null);
    sendFeedbackView = null;
  }
}
