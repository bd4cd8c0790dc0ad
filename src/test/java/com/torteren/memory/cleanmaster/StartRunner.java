package com.torteren.memory.cleanmaster;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torteren.memory.cleanmaster.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The start, not a test: Robolectric hosts the app as Android would, creating App from the real
 * manifest and launching the launcher activity SplashActivity, then prints what the screen shows.
 * Run it with: mvn -B test -Dtest=StartRunner
 */
@RunWith(RobolectricTestRunner.class)
public class StartRunner {

    @Test
    public void start() {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        // setup() runs create, start, post-create, resume and visible, so the splash layout is
        // attached before it is printed.
        Activity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        ShadowLooper.idleMainLooper();
        StringBuilder out = new StringBuilder("== " + splash.getClass().getSimpleName() + " ==\n");
        print(splash.getWindow().getDecorView(), out);
        // The latest dialog may already be dismissed, hence the isShowing check.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            out.append("== dialog ==\n");
            print(dialog.getWindow().getDecorView(), out);
        }
        System.out.println(out);
    }

    /** Appends the text of every shown TextView (buttons included) under the view. */
    static void print(View view, StringBuilder out) {
        // A hidden view skips its whole subtree, since its children are not shown either.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
