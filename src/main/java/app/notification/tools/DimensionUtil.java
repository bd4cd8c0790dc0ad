package app.notification.tools;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class DimensionUtil {

    /**
     * Whole pixels for layout sizes and paddings, rounded from AppUtil.dpToPx.
     */
    public static int dpToPx(Context context, int dp) {
        // Rounds to the nearest pixel: 1.5 becomes 2, where a cast would give 1.
        return Math.round(AppUtil.dpToPx(context, dp));
    }

    /**
     * Reads the stream to its end as UTF-8 text; the caller closes the stream.
     */
    public static String readString(InputStream input) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = input.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        // Decoded only once everything is read, so a multi-byte character split across two reads
        // stays whole.
        return out.toString("UTF-8");
    }
}
