package com.torteren.memory.cleanmaster.customer;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Circles in the centre that grow and fade one after another. They start invisible; the owner
 * shows them, starts animatorSet and sets rippleStarted.
 */
public class RippleBackground extends RelativeLayout {
    public static final int CIRCLE_COUNT = 4;
    public static final int DURATION_MS = 3000;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final List<RippleCircle> circles = new ArrayList<>();
    public final AnimatorSet animatorSet = new AnimatorSet();
    public boolean rippleStarted = false;

    public RippleBackground(Context context) {
        super(context);
        init();
    }

    public RippleBackground(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public void init() {
        paint.setColor(0x66FFFFFF);
        int size = (int) (120 * getResources().getDisplayMetrics().density);
        List<Animator> animators = new ArrayList<>();
        for (int i = 0; i < CIRCLE_COUNT; i++) {
            RippleCircle circle = new RippleCircle(getContext());
            LayoutParams params = new LayoutParams(size, size);
            params.addRule(CENTER_IN_PARENT, TRUE);
            circle.setVisibility(INVISIBLE);
            addView(circle, params);
            circles.add(circle);
            // Each circle starts a quarter of the cycle after the previous one
            long delay = (long) i * DURATION_MS / CIRCLE_COUNT;
            animators.add(repeat(ObjectAnimator.ofFloat(circle, "ScaleX", 1f, 2.5f), delay));
            animators.add(repeat(ObjectAnimator.ofFloat(circle, "ScaleY", 1f, 2.5f), delay));
            animators.add(repeat(ObjectAnimator.ofFloat(circle, "Alpha", 1f, 0f), delay));
        }
        animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
        animatorSet.playTogether(animators);
    }

    public static ObjectAnimator repeat(ObjectAnimator animator, long delay) {
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.RESTART);
        animator.setStartDelay(delay);
        animator.setDuration(DURATION_MS);
        return animator;
    }

    /**
     * One filled circle as large as the view.
     */
    public class RippleCircle extends View {
        public RippleCircle(Context context) {
            super(context);
        }

        @Override
        public void onDraw(Canvas canvas) {
            float radius = Math.min(getWidth(), getHeight()) / 2f;
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, paint);
        }
    }
}
