/*
 * Clickable span that launches PrivacyActivity with "type" set to "privacy". Its click and drawing
 * behaviour match PrivacyLinkSpan exactly.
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

public class PrivacyPolicySpan extends ClickableSpan {
    public final SplashActivity activity;
    public PrivacyPolicySpan(SplashActivity act) {
        super();
        activity = act;
    }

    @Override
    public void onClick(View widget) {
        Intent intent = new Intent(activity, PrivacyActivity.class);
        Bundle bundle = new Bundle();
        // The "type" value is the only difference from UserAgreementSpan, which sends "user" to
        // the same activity.
        bundle.putString("type", "privacy");
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // Overrides the default link look: the text takes R.color.cb_steel and is not underlined.
        ds.setColor(activity.getResources().getColor(R.color.cb_steel));
        ds.setUnderlineText(false);
    }
}
