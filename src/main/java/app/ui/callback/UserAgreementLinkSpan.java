/*
 * A clickable span for the user-agreement link in SplashActivity text. It draws in link_color
 * without an underline, and a tap opens PrivacyActivity with a "type" extra of "user".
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

public class UserAgreementLinkSpan extends ClickableSpan {
    public final SplashActivity activity;

    public UserAgreementLinkSpan(SplashActivity activity) {
        this.activity = activity;
    }

    // A tap on the link opens PrivacyActivity with type "user".
    @Override
    public void onClick(View widget) {
        // The activity serves as both the Context for the intent and the component that starts it.
        Intent intent = new Intent(activity, PrivacyActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("type", "user");
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // super is not called, so the default ClickableSpan link color and underline are replaced
        // by link_color and no underline. Resources.getColor(int) ignores the theme.
        ds.setColor(activity.getResources().getColor(R.color.link_color));
        ds.setUnderlineText(false);
    }
}
