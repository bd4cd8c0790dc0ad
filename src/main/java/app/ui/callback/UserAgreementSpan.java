/*
 * Clickable span for the splash screen's user agreement link. A click opens PrivacyActivity with
 * "type" set to "user". The text is drawn in cb_steel with no underline.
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

public class UserAgreementSpan extends ClickableSpan {
    public final SplashActivity activity;
    public UserAgreementSpan(SplashActivity act) {
        super();
        activity = act;
    }

    @Override
    public void onClick(View widget) {
        Intent intent = new Intent(activity, PrivacyActivity.class);
        Bundle bundle = new Bundle();
        // This value separates it from the two privacy spans, which send "privacy" to the same
        // activity.
        bundle.putString("type", "user");
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(activity.getResources().getColor(R.color.cb_steel));
        ds.setUnderlineText(false);
    }
}
