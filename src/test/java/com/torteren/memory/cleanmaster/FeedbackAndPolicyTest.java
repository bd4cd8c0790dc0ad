/*
 * Exercises the feedback, contact, help feedback, privacy, settings, policy and terms screens.
 * Each test builds an activity, types into its fields and clicks views by id. It then reads back
 * toasts, the clipboard, started intents and the text shown. The static helpers keep the steps
 * uniform: click runs the main looper after each click so posted work and toasts appear, toast
 * reads the latest custom toast's text view, and title reads the action bar's custom view. Three
 * process-wide click guards are reset before every test.
 */
package com.torteren.memory.cleanmaster;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.notification.tools.ClickThrottle;
import app.permission.PermissionRequest;
import app.ui.binding.ClickDebouncer;

import butterknife.internal.DebouncingOnClickListener;

import com.torteren.memory.cleanmaster.activity.ContactUsActivity;
import com.torteren.memory.cleanmaster.activity.FeedBackActivity;
import com.torteren.memory.cleanmaster.activity.HelpFeedbackActivity;
import com.torteren.memory.cleanmaster.activity.PrivacyActivity;
import com.torteren.memory.cleanmaster.activity.PrivacyPolicyActivity;
import com.torteren.memory.cleanmaster.activity.SettingActivity;
import com.torteren.memory.cleanmaster.activity.TermOfServiceActivity;

import java.io.InputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Feedback, contact us, help feedback, privacy pages, settings, policy and terms. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackAndPolicyTest extends AppTestBase {

    @Before
    public void reset() {
        // process-wide click guards: a click left pending by another test must not swallow ours
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        ClickDebouncer.enabled = true;
        // Zero puts the last click far in the past, so the first click of the test passes the
        // throttle.
        ClickThrottle.lastClickTime = 0;
    }

    /**
     * This expects the latest toast to use a custom layout holding R.id.toast_text; with no toast,
     * or a plain one, this line throws.
     */
    static String toast() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_text)).getText().toString();
    }

    /**
     * Idling the main looper runs what the click posted, such as toasts, started screens and
     * ButterKnife's re-enabling of clicks, before the test asserts.
     */
    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Replaces the field's whole content; an empty string clears it.
     */
    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void feedbackNeedsBothFieldsThenThanksAndCloses() {
        FeedBackActivity activity = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        click(activity, R.id.btn_commit_ok);
        assertEquals(activity.getString(R.string.data_is_empty), toast());
        // the texts say what the check asks: both fields
        assertTrue(toast().contains("contact"));
        // The contact hint must not call the field optional, which agrees with the check that
        // requires it.
        assertFalse(((EditText) activity.findViewById(R.id.et_contact)).getHint().toString().contains("optional"));
        // Content of only spaces still counts as empty, even with a contact filled in, and the
        // screen stays open.
        type(activity, R.id.et_content, "   ");
        type(activity, R.id.et_contact, "me@mail.com");
        click(activity, R.id.btn_commit_ok);
        assertEquals(activity.getString(R.string.data_is_empty), toast());
        assertFalse(activity.isFinishing());

        type(activity, R.id.et_content, "Scan is slow");
        click(activity, R.id.btn_commit_ok);
        // With both fields filled, the thanks toast shows and the screen finishes.
        assertEquals(activity.getString(R.string.feed_back_success), toast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void contactUsCopiesTheShownContactAndBackCloses() {
        ContactUsActivity activity = Robolectric.buildActivity(ContactUsActivity.class).setup().get();
        // This is read before the click, because the clipboard must get this shown text with its
        // surrounding whitespace trimmed.
        String shown = ((TextView) activity.findViewById(R.id.tv_contact_us_whatasapp)).getText().toString();
        click(activity, R.id.btn_contact_us_copy);
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(shown.trim(), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(activity.getString(R.string.copy_success), toast());

        // The toolbar's navigation button is its ImageButton child; clicking it must finish the
        // screen.
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        assertTrue(activity.isFinishing());
    }

    @Test
    public void helpFeedbackChecksDetailAndMailThenOpensTheMailChooser() {
        HelpFeedbackActivity activity = Robolectric.buildActivity(HelpFeedbackActivity.class).setup().get();
        assertEquals(activity.getString(R.string.title_help_feedback), title(activity));
        type(activity, R.id.editTextFeedbackDetail, "It crashes on scan");
        type(activity, R.id.editTextFeedbackEmail, "a@b");
        // With the detail filled and "a@b" as the address, the mail check rejects it and moves
        // focus to the mail field.
        click(activity, R.id.btnSendFeedback);
        assertEquals("Please valid your email", toast());
        assertTrue(activity.editTextFeedbackEmail.isFocused());
        type(activity, R.id.editTextFeedbackDetail, "");
        // An empty detail with the same bad address gives the detail message, so the detail is
        // checked before the mail.
        click(activity, R.id.btnSendFeedback);
        assertEquals("Please input your describer", toast());
        assertTrue(activity.editTextFeedbackDetail.isFocused());

        type(activity, R.id.editTextFeedbackDetail, "It crashes on scan");
        // An address with uppercase letters, a digit, a hyphen and a subdomain is accepted.
        type(activity, R.id.editTextFeedbackEmail, "Me@mail.my-site2.com");
        click(activity, R.id.btnSendFeedback);
        // Sending wraps an ACTION_SEND mail in a chooser. The inner intent carries the fixed
        // recipients, the subject "From <address>: Bugs" and the detail as its body.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("message/rfc822", mail.getType());
        assertArrayEquals(PermissionRequest.feedbackEmails, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("From Me@mail.my-site2.com: Bugs", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("It crashes on scan", mail.getStringExtra(Intent.EXTRA_TEXT));

        // with no app to take the mail the start fails: a toast instead
        shadowOf(activity.getApplication()).checkActivities(true);
        // With the other category chosen, the send still reaches the chooser start, and that start
        // fails.
        activity.rbFeedbackOther.setChecked(true);
        click(activity, R.id.btnSendFeedback);
        assertEquals("There are no email clients installed.", toast());
    }

    @Test
    public void privacyPageByType() throws Exception {
        // extras without a type keep the default page
        String[][] cases = {{"user", "html/user.html"}, {"privacy", "html/privacy.html"}, {"other", "html/privacy.html"}, {null, "html/user.html"}};
        // Each case sends one extra: the type, or for the null case a from extra, so the intent
        // still has extras.
        for (String[] c : cases) {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), PrivacyActivity.class)
                    .putExtra(c[0] == null ? "from" : "type", c[0] == null ? "link" : c[0]);
            PrivacyActivity activity = Robolectric.buildActivity(PrivacyActivity.class, intent).setup().get();
            assertEquals("file:///android_asset/" + c[1], shadowOf(activity.webView).getLastLoadedUrl());
            // The asset must exist and start with a nonzero byte. read returns -1 on an empty file
            // and 0 for a zero byte, and both fail the check.
            try (InputStream page = activity.getAssets().open(c[1])) {
                assertTrue(page.read() > 0);
            }
        }
    }

    @Test
    public void settingsOpenPolicyAndTermsWhichShowTheirText() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals(settings.getString(R.string.cl_menu_setting), title(settings));
        // The check uses the next intent Robolectric recorded from the settings screen.
        click(settings, R.id.btnPolicy);
        assertEquals(PrivacyPolicyActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        ClickThrottle.lastClickTime = 0; // the throttle reads the wall clock: a later tap, not a double tap
        click(settings, R.id.btnTerms);
        assertEquals(TermOfServiceActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());

        PrivacyPolicyActivity policy = Robolectric.buildActivity(PrivacyPolicyActivity.class).setup().get();
        assertEquals(policy.getString(R.string.cl_act_name_privacy_policy), title(policy));
        // assets/privacy.policy starts "<h3>Privacy Policy</h3>", shown as HTML
        String shown = policy.textViewPolicyContent.getText().toString();
        // Because the text is rendered as HTML, the heading's words come first and no markup
        // character is left.
        assertTrue(shown.startsWith("Privacy Policy"));
        assertTrue(shown.contains("This data is not sent anywhere."));
        assertFalse(shown.contains("<"));

        TermOfServiceActivity terms = Robolectric.buildActivity(TermOfServiceActivity.class).setup().get();
        assertEquals(terms.getString(R.string.cl_act_name_terms_of_service), title(terms));
        // The terms text is taken from the first TextView in the content tree, which must hold the
        // terms string.
        View content = terms.findViewById(android.R.id.content);
        assertEquals(terms.getString(R.string.text_terms_of_service), firstText((ViewGroup) content));
    }

    /** The title that ToolbarActivity.setTitleText puts in the action bar. */
    static String title(AppCompatActivity activity) {
        // The custom view must be a TextView; a screen with no support action bar or no custom
        // view throws here.
        return ((TextView) activity.getSupportActionBar().getCustomView()).getText().toString();
    }

    /**
     * Searches depth-first in child order and returns the text of the first TextView found, even
     * if that text is empty. Buttons and edit fields count, since they are TextViews. Returns null
     * when no TextView lies anywhere inside the group.
     */
    static String firstText(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            String text = child instanceof TextView ? ((TextView) child).getText().toString()
                    : child instanceof ViewGroup ? firstText((ViewGroup) child) : null;
            if (text != null) {
                return text;
            }
        }
        return null;
    }
}
