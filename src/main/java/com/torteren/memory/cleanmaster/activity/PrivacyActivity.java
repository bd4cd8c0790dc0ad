/*
 * Shows one of two bundled HTML pages in a WebView, chosen once in onCreate from the launching
 * intent's "type" extra, and fades the screen out when it finishes.
 */
package com.torteren.memory.cleanmaster.activity;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import com.torteren.memory.cleanmaster.R;

public class PrivacyActivity extends AppCompatActivity {
    public WebView webView;
    public String userUrl = "file:///android_asset/html/user.html";
    public String privacyUrl = "file:///android_asset/html/privacy.html";
    /**
     * Page selector that stays "user" unless the intent carries a "type" extra.
     */
    public String type = "user";

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_privacy);
        this.webView = findViewById(R.id.webView);
        Intent intent = getIntent();
        // An intent whose extras lack "type" keeps the default, as one with no extras does.
        if (intent != null && intent.getExtras() != null) {
            this.type = intent.getExtras().getString("type", this.type);
        }
        // Exact, case-sensitive match: only "user" loads the user page, and every other value,
        // such as "privacy" or "User", loads the privacy page.
        if (this.type.equals("user")) {
            this.webView.loadUrl(this.userUrl);
        } else {
            this.webView.loadUrl(this.privacyUrl);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void finish() {
        // The transition is set right after super.finish(), so alpha_in and alpha_out replace the
        // default close animation.
        super.finish();
        overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
    }
}
