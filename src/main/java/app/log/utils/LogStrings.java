/*
 * Small string and logging helpers with no shared state. Most methods are single expressions that
 * join a few values, using Java string concatenation or a StringBuilder. Two send a joined message
 * to an error log: android Log or GDTLogger.
 */
package app.log.utils;

import android.util.Log;

import androidx.fragment.app.Fragment;

import com.qq.e.comm.adevent.ADEvent;
import com.qq.e.comm.util.GDTLogger;
import com.umeng.commonsdk.debug.UMLogUtils;

public class LogStrings {

    /**
     * Subtracts s from netY, scales by i2, then adds rawY; e.g. netY 10, s 4, i2 2, rawY 1 gives
     * (10 - 4) * 2 + 1 = 13.
     */
    public static float scaleOffset(float netY, float s, float i2, float rawY) {
        return (netY - s) * i2 + rawY;
    }

    public static String concatFragment(String label2, Fragment fragment, String label1) {
        // Java concatenation turns a null argument into the text "null" rather than throwing.
        return label2 + fragment + label1;
    }

    public static void logEvent(String literal1, ADEvent event, String literal2) {
        GDTLogger.e(
                new StringBuilder(literal1)
                        .append(event)
                        .append(literal2)
                        .toString());
    }


    public static void logError(String e, Throwable cacheKey, String tag) {
        // The throwable is joined by concatenation, so only its toString appears, not its stack
        // trace; a null throwable logs as "null".
        Log.e(tag, e + cacheKey);
    }


    public static String concat(String nonce, String s2) {
        return nonce + s2;
    }


    public static String concatLong(String cloudId, long arg) {
        return cloudId + arg;
    }


    public static String concat3(String str2, String str0, String str1) {
        return str2 + str0 + str1;
    }


    public static String concatInt(String savedQuery, int which) {
        return savedQuery + which;
    }


    public static String appendUrl(String url, StringBuilder builder) {
        // Appends to the caller's builder, so the builder keeps this text after the call and later
        // appends build on it.
        builder.append(UMLogUtils.makeUrl(url));
        return builder.toString();
    }

    public static String appendIntAndString(StringBuilder builder, int occurrence, String str) {
        builder.append(occurrence);
        builder.append(str);
        return builder.toString();
    }


    public static String appendStrings(StringBuilder builder, String fragment, String fragment2) {
        builder.append(fragment);
        builder.append(fragment2);
        return builder.toString();
    }

    public static StringBuilder newBuilder(String action) {
        return new StringBuilder()
                .append(action);
    }

    public static StringBuilder newBuilderWith(String beforeId, int year, String afterId) {
        return new StringBuilder()
                .append(beforeId)
                .append(year)
                .append(afterId);
    }
}
