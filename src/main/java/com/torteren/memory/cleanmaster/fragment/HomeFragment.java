/*
 * Shows the home screen: a storage-usage bar, a memory-usage bar, a permission banner and a
 * junk-size line, and starts a junk scan when one is due. onCreate takes the CleanViewModel shared
 * by the activity. onViewCreated binds the views, fills the storage bar, subscribes the other
 * widgets to the ViewModel's LiveData and starts the ripple and pop-in animations. It then picks
 * one of three texts or actions: a permission-denied text, an "all clean" text if the last clean
 * was under 30 seconds ago, or a CacheSizeTask whose HomeScanCallback is handed this fragment. The
 * size text is redrawn from junkSize when uiHandler gets message 1003 or 1004.
 */
package com.torteren.memory.cleanmaster.fragment;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import app.notification.tools.AppUtil;
import app.notification.tools.PrefsUtils;
import app.clean.callback.HomeScanCallback;
import app.clean.model.CleanViewModel;
import app.clean.task.CacheSizeTask;

import com.torteren.memory.cleanmaster.R;
import com.torteren.memory.cleanmaster.activity.JunkActivity;
import com.torteren.memory.cleanmaster.customer.RippleBackground;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class HomeFragment extends Fragment {
    /**
     * Set only in onViewCreated, when a scan is started, and kept after the task finishes.
     */
    public CacheSizeTask scanTask;
    public Unbinder unbinder;
    public CleanViewModel viewModel;

    public static HomeFragment instance;

    /**
     * The one instance the main screen's tabs show, made on first use.
     */
    public static HomeFragment getInstance() {
        // The instance outlives its views, so fields such as junkSize and scanRunning carry over
        // when the view is rebuilt.
        if (instance == null) instance = new HomeFragment();
        return instance;
    }
    /**
     * HomeFragment_ViewBinding sets these view fields and unbind nulls them, so they hold views
     * only between onViewCreated and onDestroyView.
     */
    @BindView(R.id.rbg_home_ripple)
    public RippleBackground rbg_home_ripple;
    @BindView(R.id.img_center)
    public ImageView centerImage;
    @BindView(R.id.tv_home_rubbish)
    public TextView tv_home_rubbish;
    /**
     * onViewCreated writes the storage percentage here.
     */
    @BindView(R.id.tv_layout_top_memery)
    public TextView tv_home_used_space;
    @BindView(R.id.pb_home_used_space)
    public ProgressBar pb_home_used_space;
    /**
     * showMemoryUsage writes the memory percentage here.
     */
    @BindView(R.id.tv_layout_top_rubbish)
    public TextView tv_home_used_memery;
    @BindView(R.id.pb_home_used_memery)
    public ProgressBar pb_home_used_memery;
    @BindView(R.id.cl_home_permission)
    public ConstraintLayout cl_home_permission;
    @BindView(R.id.text_view_permission_sticker)
    public TextView textViewPermissionSticker;


    public boolean permissionChecked;
    /**
     * While true, onViewCreated starts no new scan.
     */
    public boolean scanRunning = false;
    /**
     * Only uiHandler reads this here, passing it to AppUtil.formatFileSize.
     */
    public long junkSize = 0;
    public int scanProgress = 0;


    /**
     * The no-argument Handler binds to the Looper of the thread that builds the fragment, so
     * handleMessage runs on that thread.
     */
    @SuppressLint("HandlerLeak")
    public final Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            switch (msg.what) {
                case 1003:
                case 1004:
                    try {
                        // A result such as "12.5 MB" splits into "12.5" and "MB", joined as
                        // "12.5MB". A result with no space leaves size[1] out of range, and the
                        // catch leaves the text unchanged.
                        String[] size = AppUtil.formatFileSize(getContext(), junkSize).split(" ");
                        String str = size[0].trim() + size[1].trim();
                        String msg1 = String.format(getResources().getString(R.string.value_junk_size), str);
                        tv_home_rubbish.setText(msg1);
                        return;
                    } catch (Exception e) {
                        e.toString();
                        return;
                    }
                default:
                    return;
            }
        }
    };


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs in onCreate, so it comes before the AppUtil calls in onViewCreated and uiHandler.
        AppUtil.init(getContext(), null);
        // Scoped to the activity, so other fragments of that activity get the same ViewModel and
        // the same LiveData.
        viewModel = ViewModelProviders.of(requireActivity()).get(CleanViewModel.class);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_garbage, container, false);
    }
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);

        // storageInfo[0] is read as total and storageInfo[1] as free space; a zero total makes the
        // division below throw ArithmeticException, which is not caught here.
        long[] storageInfo = AppUtil.getStorageStats(3);
        // The division is on longs before Math.round, so it truncates. With total 3 and free 1,
        // (2*100)/3 gives 66.
        int usedSpace = Math.round(((storageInfo[0] - storageInfo[1]) * 100) / storageInfo[0]);
        if (usedSpace > 100) {
            usedSpace = 100;
        }
        pb_home_used_space.setProgress(usedSpace);
        tv_home_used_space.setText(usedSpace + "%");


        // 访问 ViewModel 信息
        // Observed for the view's life: a recreated view adds no second observer, and a destroyed
        // one is not touched.
        viewModel.memoryText.observe(getViewLifecycleOwner(), this::showMemoryUsage);
        viewModel.missingPermission.observe(getViewLifecycleOwner(), this::setPermissionVisible);
        viewModel.missingCount.observe(getViewLifecycleOwner(), this::showPermissionCount);
        // cleanDone is shared by all screens: a new home scans rather than show an earlier clean
        viewModel.cleanDone.setValue(false);
        viewModel.cleanDone.observe(getViewLifecycleOwner(), this::showCleanedMessage);

        // rippleStarted is kept on the view, so each ripple view starts its animation once.
        if (!rbg_home_ripple.rippleStarted) {
            for (RippleBackground.RippleCircle rc : rbg_home_ripple.circles) {
                rc.setVisibility(View.VISIBLE);
            }
            rbg_home_ripple.animatorSet.start();
            rbg_home_ripple.rippleStarted = true;
        }
        // 动画
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(400);
        animatorSet.setInterpolator(new LinearInterpolator());
        List<Animator> animatorList = new ArrayList<>();
        animatorList.add(ObjectAnimator.ofFloat(centerImage, "ScaleX", 0f, 1.2f, 1f));
        animatorList.add(ObjectAnimator.ofFloat(centerImage, "ScaleY", 0f, 1.2f, 1f));
        animatorSet.playTogether(animatorList);
        centerImage.setVisibility(View.VISIBLE);
        animatorSet.start();

        if (!AppUtil.hasUsageStatsPermission(getActivity())) {
            tv_home_rubbish.setText(R.string.permission_deny);
        } else {
            long currentTime = System.currentTimeMillis();
            // A default of 0 means no clean has been recorded, so lastTime is huge and a scan is
            // chosen.
            long cleanedTime = PrefsUtils.getLong(getActivity(), "shared.pref.cleaned.time", 0);
            long lastTime = currentTime - cleanedTime;

            // Within 30,000 ms of the last clean, the screen shows "all clean" and no scan starts.
            if (lastTime < 30 * 1000) {
                tv_home_rubbish.setText(getResources().getString(R.string.all_clean));
            } else if (!scanRunning) {
                HomeScanCallback callback = new HomeScanCallback(this);
                // requireNonNull throws if the fragment has no context at this point.
                scanTask = new CacheSizeTask(Objects.requireNonNull(getContext()), callback);
                scanTask.setCollectEntries(false);
                // THREAD_POOL_EXECUTOR lets the task run alongside other AsyncTasks instead of
                // queueing on the serial default executor.
                scanTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        }
    }
    /**
     * The info string holds "total-available". For example, "8000-2000" gives (6000*100)/8000 =
     * 75. Bad input and a zero total throw inside the try, and the catch leaves the bar as it was.
     */
    public final void showMemoryUsage(String info) {
        try {
            String[] nums = info.split("-");
            long total = Long.parseLong(nums[0]);
            long available = Long.parseLong(nums[1]);
            int usage = Math.round(((total - available) * 100) / total);
            if (usage > 100) {
                usage = 100;
            }
            pb_home_used_memery.setProgress(usage);
            tv_home_used_memery.setText(usage + "%");
        } catch (Exception e) {
            e.toString();
        }
    }
    public final void showPermissionCount(int count) {
        textViewPermissionSticker.setText(getString(R.string.home_permission_sticker, count));
    }
    /**
     * A false value leaves the text alone, so it does not clear an earlier "all clean".
     */
    public final void showCleanedMessage(boolean cleaned) {
        if (cleaned) {
            tv_home_rubbish.setText(getResources().getString(R.string.all_clean));
        }
    }
    public final void setPermissionVisible(boolean visible) {
        cl_home_permission.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
    /**
     * HomeFragment_ViewBinding calls this from the centre image and from both garbage buttons.
     */
    @OnClick
    public void doGarbageCollection() {
        startActivity(new Intent(getContext(), JunkActivity.class));
    }
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
    }
    /**
     * Each view creation binds again, so this unbind is paired with the bind in onViewCreated. A
     * second unbind of the same binding throws.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
