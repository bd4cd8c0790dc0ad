package app.notification.tools;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

/**
 * 封装后Toast风格效果
 */

public class ToastUtil extends Toast {

    protected ToastUtil() {
        super(null);


    }


    public static Toast toast;

    /**
     * Cancels any previous toast first, so at most one toast from this class shows at a time.
     */
    public static Toast makeToast(Context paramContext, String paramString, int paramInt1, int paramInt2, boolean paramBoolean) {
        if (toast != null) {
            toast.cancel();
            toast = null;
        }
        toast = new Toast(paramContext);
        // paramInt1 is passed straight through as the toast duration.
        toast.setDuration(paramInt1);
        View view = LayoutInflater.from(paramContext).inflate(LayoutRes.gmclibs_layout_custom_toast, null, false);

        TextView localTextView = (TextView) view.findViewById(IdRes.toast_text);
        LinearLayout layout = (LinearLayout) view.findViewById(IdRes.toast_type);
        ImageView ico = (ImageView) view.findViewById(IdRes.toast_icon);
        ImageView portrait = (ImageView) view.findViewById(IdRes.imageView4);

        localTextView.setText(paramString);

        // paramBoolean only toggles the portrait image.
        if (paramBoolean) {
            portrait.setVisibility(View.VISIBLE);
        } else if (!paramBoolean) {
            portrait.setVisibility(View.GONE);
        }

        // Style codes: 1 success, 2 warning, 3 error, 4 info, 6 refresh icon.
        switch (paramInt2) {
            case 1:
                layout.setBackgroundResource(DrawableRes.gmclibs_shape_success);
                ico.setImageResource(DrawableRes.gmclibs_ic_check_black_24dp);
                break;
            case 2:
                layout.setBackgroundResource(DrawableRes.gmclibs_shape_warning);
                ico.setImageResource(DrawableRes.gmclibs_ic_pan_tool_black_24dp);
                break;
            case 3:
                layout.setBackgroundResource(DrawableRes.gmclibs_shape_error);
                ico.setImageResource(DrawableRes.gmclibs_ic_clear_black_24dp);
                break;
            case 4:
                layout.setBackgroundResource(DrawableRes.gmclibs_shape_info);
                ico.setImageResource(DrawableRes.gmclibs_ic_info_outline_black_24dp);
                break;
            case 6:
                layout.setBackgroundResource(DrawableRes.gmclibs_shape_confusing);
                ico.setImageResource(DrawableRes.gmclibs_ic_refresh_black_24dp);
                break;
            // Any other code, including 5, uses the default background and hides the icon.
            default:
                layout.setBackgroundResource(DrawableRes.gmclibs_shape_default);
                ico.setVisibility(View.GONE);
                break;
        }

        toast.setView(view);

        return toast;
    }

    /**
     * Each helper fixes the style code, so callers choose only text, duration and portrait.
     */
    public static void showInfo(Context paramContext, String paramString, int paramInt, boolean paramBoolean) {

        makeToast(paramContext, paramString, paramInt, 4, paramBoolean).show();

    }

    public static void showSuccess(Context paramContext, String paramString, int paramInt, boolean paramBoolean) {

        makeToast(paramContext, paramString, paramInt, 1, paramBoolean).show();

    }

    public static void showWarning(Context paramContext, String paramString, int paramInt, boolean paramBoolean) {

        makeToast(paramContext, paramString, paramInt, 2, paramBoolean).show();

    }


}
