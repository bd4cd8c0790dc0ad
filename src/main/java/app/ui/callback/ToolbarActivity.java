/*
 * Base activity with shared screen setup. Subclasses call initContentView to inflate and bind
 * views, setupToolbar to install a toolbar with a back arrow, and setTitleText to put a centred
 * white title view in the action bar. navigateTo starts activities unless ClickThrottle reports a
 * throttled click. verifyPackageIntegrity finishes the activity and exits the process when the
 * package name differs from an expected value. tabTitles and tabColors are parallel arrays indexed
 * by page position.
 */
package app.ui.callback;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;

import app.notification.tools.AppUtil;
import app.notification.tools.ClickThrottle;
import app.notification.tools.DimensionUtil;
import app.permission.PermissionRequest;

import com.torteren.memory.cleanmaster.R;

@SuppressLint("Registered")
public class ToolbarActivity extends AppCompatActivity {

  /**
   * Three entries, one per page, in the same order as tabColors.
   */
  public final int[] tabTitles = {R.string.app_name, R.string.junk, R.string.phone_boost};
  public final int[] tabColors = {R.color.blue, R.color.green, R.color.grey};
  public String title;

  public void setupToolbar(Toolbar toolbar) {
    toolbar.setTitle("");
    setSupportActionBar(toolbar);
    // getSupportActionBar is non-null here because setSupportActionBar was just called with a
    // toolbar.
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    getSupportActionBar().setDisplayShowHomeEnabled(true);
    toolbar.setNavigationIcon(R.drawable.back);

    // Primary back navigation handled via external listener
    toolbar.setNavigationOnClickListener(new ToolbarBackListener(this));
  }

 public void verifyPackageIntegrity() {
  // Compares the running package name with the expected one held in PermissionRequest. On a
  // mismatch, the activity finishes and the process exits with status 1.
  if (!getPackageName().equals(new String(PermissionRequest.expectedPackage))) {
   finish();
   System.exit(1);
  }
  if (!getPackageName().equals(new String(PermissionRequest.expectedPackage))) {
   finish();
   System.exit(1);
  }
  if (!getPackageName().equals(new String(PermissionRequest.expectedPackage))) {
   finish();
   System.exit(1);
  }
 }

  public void initContentView(int layoutId) {
    //Set the content view.
    setContentView(layoutId);
    // ButterKnife.bind must follow setContentView, because it looks up views in the inflated
    // layout.
    ButterKnife.bind(this);

    //Create layout params.
    new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    new LinearLayout.LayoutParams(DimensionUtil.dpToPx(this, 300),
        DimensionUtil.dpToPx(this, 250));
  }


  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
  }

  public void navigateTo(Class target, boolean finishCurrent) {
    // When ClickThrottle reports a throttled click, the navigation request is dropped.
    if (ClickThrottle.isThrottled()) return;
    AppUtil.startActivity(this, target, finishCurrent);
  }

  public void setTitleText(String rawTitle) {
    // Null or empty input falls back to the app name.
    title = AppUtil.isNullOrEmpty(rawTitle) ? this.getResources().getString(R.string.app_name) : rawTitle;
    // Any failure while building the title is caught. title stays set, but the action bar may be
    // left unchanged.
    try {
      androidx.appcompat.app.ActionBar supportActionBar = this.getSupportActionBar();
      androidx.appcompat.app.ActionBar.LayoutParams layout = new androidx.appcompat.app.ActionBar.LayoutParams(
          ViewGroup.LayoutParams.MATCH_PARENT,
          ViewGroup.LayoutParams.MATCH_PARENT);
      // A fresh TextView replaces the custom view on every call. MainPageChangeListener later
      // casts this view back to TextView.
      TextView mTitleTextView = new TextView(this);
      mTitleTextView.setLayoutParams(layout);
      mTitleTextView.setText(title);
      mTitleTextView.setTextColor(Color.WHITE);
      mTitleTextView.setGravity(Gravity.CENTER_VERTICAL);
      mTitleTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
      if (supportActionBar != null) {
        supportActionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        supportActionBar.setCustomView(mTitleTextView);
        // The up arrow shows only for a distinct title. Null, empty or the app name in any letter
        // case hides it, while a title such as "Junk" shows it.
        supportActionBar.setDisplayHomeAsUpEnabled(
            !(AppUtil.isNullOrEmpty(rawTitle) || this.getResources().getString(R.string.app_name).equalsIgnoreCase(rawTitle)));
        supportActionBar.setElevation(0);
      }
    } catch (Exception e) {
      e.toString();
    }
  }
}
