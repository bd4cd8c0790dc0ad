/*
 * Clickable span for the splash screen text. A click opens PrivacyActivity with the extra "type"
 * set to "privacy". The link is drawn in cb_steel without an underline.
 */
package app.ui.callback;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.torteren.memory.cleanmaster.R;
import com.torteren.memory.cleanmaster.activity.PrivacyActivity;
import com.torteren.memory.cleanmaster.activity.SplashActivity;

public class PrivacyLinkSpan extends ClickableSpan {
    public final SplashActivity activity;
    public PrivacyLinkSpan(SplashActivity act) { super(); activity = act; }

    @Override
    public void onClick(View widget) {
        Intent intent = new Intent(activity, PrivacyActivity.class);
        Bundle b = new Bundle();
        b.putString("type", "privacy");
        intent.putExtras(b);
        activity.startActivity(intent);
    }

    /**
     * This replaces ClickableSpan's default link styling, so the span keeps its colour but loses
     * the underline.
     */
    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(activity.getResources().getColor(R.color.cb_steel));
        ds.setUnderlineText(false);
    }
}
