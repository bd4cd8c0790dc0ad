/*
 * Shows the "mine" page: a line of text holding two tappable links, plus buttons whose listeners
 * are attached in MineFragment_ViewBinding. Each link opens PrivacyActivity with a "type" extra of
 * "user" or "privacy". doUpdate shows a fixed message dialog, and the binding class calls it from
 * two views. getInstance hands out one lazily created shared instance.
 */
package com.torteren.memory.cleanmaster.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import app.notification.tools.AppUtil;
import app.notification.tools.DismissDialogListener;
import app.clean.model.CleanViewModel;

import com.torteren.memory.cleanmaster.R;
import com.torteren.memory.cleanmaster.activity.PrivacyActivity;

public class MineFragment extends Fragment {
    public Unbinder unbinder;
    public static MineFragment instance;

    /**
     * The one instance the main screen's tabs show, made on first use.
     */
    public static MineFragment getInstance() {
        // Created on first call and then reused, so later callers get the same fragment object.
        if (instance == null) instance = new MineFragment();
        return instance;
    }
    @BindView(R.id.tv_privacy)
    public TextView tvprivacy;

    public MineFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtil.init(getContext(), null);
        CleanViewModel viewModel = ViewModelProviders.of(requireActivity()).get(CleanViewModel.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_mine, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must run before tvprivacy is used below; the binding class fills that field.
        unbinder = ButterKnife.bind(this, view);

        // The first link opens PrivacyActivity with "type" set to "user".
        ClickableSpan clickSpan1 = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), PrivacyActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("type", "user");
                intent.putExtras(bundle);
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(getResources().getColor(R.color.colorPrimary));
                ds.setUnderlineText(false);
            }
        };
        // The second link is the same as the first, except that it passes "privacy" as the type.
        ClickableSpan clickSpan2 = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), PrivacyActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("type", "privacy");
                intent.putExtras(bundle);
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(getResources().getColor(R.color.colorPrimary));
                ds.setUnderlineText(false);
            }
        };
        String mTitleString1 = "《用户协议》";
        String mTitleString2 = "和";
        String mTitleString3 = "《隐私政策》";
        String mTitleString4 = "说明";

        // The four pieces are appended in order; with lengths 6, 1, 6 and 2 the built text is 15
        // characters long.
        SpannableStringBuilder style = new SpannableStringBuilder();
        style.append(mTitleString1);
        style.append(mTitleString2);
        style.append(mTitleString3);
        style.append(mTitleString4);
        String str = style.toString();
        int start = str.indexOf(mTitleString1);
        // With the first title at index 0, the first span covers [0, 6).
        style.setSpan(clickSpan1, start, start + mTitleString1.length(), SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Searching from start skips past the first title; here the second title is found at 7, so
        // its span covers [7, 13).
        int start2 = str.indexOf(mTitleString3, start);
        style.setSpan(clickSpan2, start2, start2 + mTitleString3.length(), SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvprivacy.setText(style);
        // Without LinkMovementMethod, taps on the TextView would not reach the ClickableSpans.
        tvprivacy.setMovementMethod(LinkMovementMethod.getInstance());


    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * The binding class calls this from both the about button and the version text.
     */
    @OnClick
    public void doUpdate() {
        Context context = getActivity();
        // The dialog closes on back or an outside tap, and its positive button uses
        // DismissDialogListener's shared instance to close it.
        final AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        alertDialog.setCancelable(true);
        alertDialog.setCanceledOnTouchOutside(true);
        alertDialog.setTitle("提示");
        alertDialog.setMessage("当前已是最新版本");
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "关闭", DismissDialogListener.instance);
        alertDialog.show();
    }
}
