/*
 * Builds and shows custom-styled toasts from an inflated layout, with a style code choosing
 * background and icon. makeToast cancels the last toast kept in a static field before making a new
 * one. So at most one toast from this class stays active. The show helpers each pass a fixed style
 * code and show the result at once.
 */
package app.notification.tools;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.torteren.memory.cleanmaster.R;

/**
 * 封装后Toast风格效果
 */

public class ToastUtil extends Toast {

    protected ToastUtil() {
        super(null);


    }


    /**
     * Holds the most recent toast so the next makeToast call can cancel it first.
     */
    public static Toast toast;

    /**
     * Style codes: 1 success, 2 warning, 3 error, 4 info, 6 refresh; any other value, such as 0 or
     * 5, gets the default background and no icon.
     */
    public static Toast makeToast(Context context, String text, int duration, int style, boolean showPortrait) {
        if (toast != null) {
            toast.cancel();
            toast = null;
        }
        toast = new Toast(context);
        toast.setDuration(duration);
        // Inflated with a null root, so the layout's root view params are not applied against a
        // parent.
        View view = LayoutInflater.from(context).inflate(R.layout.gmclibs_layout_custom_toast, null, false);

        TextView textView = view.findViewById(R.id.toast_text);
        LinearLayout layout = view.findViewById(R.id.toast_type);
        ImageView ico = view.findViewById(R.id.toast_icon);
        ImageView portrait = view.findViewById(R.id.imageView4);

        textView.setText(text);

        // showPortrait only toggles the portrait image.
        if (showPortrait) {
            portrait.setVisibility(View.VISIBLE);
        } else if (!showPortrait) {
            portrait.setVisibility(View.GONE);
        }

        switch (style) {
            case 1:
                layout.setBackgroundResource(R.drawable.gmclibs_shape_success);
                ico.setImageResource(R.drawable.gmclibs_ic_check_black_24dp);
                break;
            case 2:
                layout.setBackgroundResource(R.drawable.gmclibs_shape_warning);
                ico.setImageResource(R.drawable.gmclibs_ic_pan_tool_black_24dp);
                break;
            case 3:
                layout.setBackgroundResource(R.drawable.gmclibs_shape_error);
                ico.setImageResource(R.drawable.gmclibs_ic_clear_black_24dp);
                break;
            case 4:
                layout.setBackgroundResource(R.drawable.gmclibs_shape_info);
                ico.setImageResource(R.drawable.gmclibs_ic_info_outline_black_24dp);
                break;
            case 6:
                layout.setBackgroundResource(R.drawable.gmclibs_shape_confusing);
                ico.setImageResource(R.drawable.gmclibs_ic_refresh_black_24dp);
                break;
            default:
                layout.setBackgroundResource(R.drawable.gmclibs_shape_default);
                // The icon is hidden in the default case only; for the other style codes it keeps
                // the layout's visibility.
                ico.setVisibility(View.GONE);
                break;
        }

        // Setting the view after styling makes the toast use this custom layout instead of the
        // platform one.
        toast.setView(view);

        return toast;
    }

    public static void showInfo(Context context, String text, int duration, boolean showPortrait) {

        // Style 4 gives the info background and outline icon.
        makeToast(context, text, duration, 4, showPortrait).show();

    }

    public static void showSuccess(Context context, String text, int duration, boolean showPortrait) {

        // Style 1 gives the success background and check icon.
        makeToast(context, text, duration, 1, showPortrait).show();

    }

    /**
     * Style code 0 has no case in makeToast, so the toast gets the default background and no icon.
     */
    public static void show(Context context, String text, int duration, boolean showPortrait) {

        makeToast(context, text, duration, 0, showPortrait).show();

    }

    public static void showWarning(Context context, String text, int duration, boolean showPortrait) {

        // Style 2 gives the warning background and hand icon; error and refresh styles are
        // reachable only by calling makeToast directly.
        makeToast(context, text, duration, 2, showPortrait).show();

    }


}
