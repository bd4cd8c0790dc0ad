/*
 * Reads and writes app preferences through one SharedPreferences instance, built on first use and
 * then kept in a static field. The file name comes from the manifest meta-data entry SHARED_PREF,
 * or is the package name when that entry is blank. putValue writes the five primitive-like types
 * directly and stores any other value, null included, as JSON text, then saves with apply.
 * commitValue writes only those five types and saves with commit, so it returns after the write
 * finishes. The getters read through the same cached instance.
 */
package app.notification.tools;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import java.io.IOException;
import java.io.StringWriter;

import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonNull;

public class PrefsUtils {
    /**
     * Set once by getPrefs and reused afterwards, so later changes to the SHARED_PREF meta-data
     * are not picked up while the process lives.
     */
    public static SharedPreferences prefs;
    public static Gson gson;

    public static SharedPreferences getPrefs(Context context) {

        if (prefs == null) {

            PackageManager packageManager = context.getPackageManager();

            ApplicationInfo applicationInfo = null;
            String SHARED_PREF = null;
            try {
                // If the manifest has no meta-data, metaData is null and getString throws; the
                // catch below then leaves SHARED_PREF null.
                applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                SHARED_PREF = applicationInfo.metaData.getString("SHARED_PREF");
            } catch (Exception e) {

            }

            // A null or blank name falls back to the package name, so prefs always gets a file
            // name.
            prefs = context.getSharedPreferences(AppUtil.isBlank(SHARED_PREF) ? context.getApplicationInfo().packageName : SHARED_PREF, Context.MODE_PRIVATE);
        }


        return prefs;
    }

    /**
     * The instanceof checks decide the storage type, so an Integer 5 becomes an int entry and a
     * Double 5.0 falls through to JSON.
     */
    public static <T> void putValue(Context context, String key, T value) {

        SharedPreferences.Editor editor = getPrefs(context).edit();
        if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            // 其它类型（包括 null）序列化为 JSON 字符串保存
            if (gson == null) {

                // Created lazily and shared by every later call.
                gson = new Gson();
            }
            String json;
            if (value == null) {
                StringWriter writer = new StringWriter();
                try {
                    // A null value is written as a JSON null literal, so the key exists with that
                    // string rather than being removed.
                    gson.toJson(JsonNull.INSTANCE, gson.newJsonWriter(writer));
                } catch (IOException e) {
                    throw new JsonIOException(e);
                }
                json = writer.toString();
            } else {
                // Serializing with the runtime class includes fields declared in a subclass, not
                // just those of the declared type.
                Class valueClass = value.getClass();
                StringWriter writer = new StringWriter();
                try {
                    gson.toJson(value, valueClass, gson.newJsonWriter(writer));
                } catch (IOException e) {
                    throw new JsonIOException(e);
                }
                json = writer.toString();
            }
            editor.putString(key, json);

        }

        // apply saves in the background and does not report failure, unlike commitValue.
        editor.apply();

    }


    public static long getLong(Context context, String key, long defValue) {
        // Returns defValue when the key is absent; a key stored under another type makes
        // SharedPreferences throw ClassCastException.
        return getPrefs(context).getLong(key, defValue);
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return getPrefs(context).getBoolean(key, defValue);
    }

    public static void commitValue(Context context, String key, Object value) {

        if (value == null) {
            // Null values are ignored, leaving any existing entry unchanged.
            return;
        }

        try {
            SharedPreferences sp = getPrefs(context);
            SharedPreferences.Editor editor = sp.edit();
            if (value instanceof String) {
                editor.putString(key, (String) value);
            } else if (value instanceof Integer) {
                editor.putInt(key, (int) value);
            } else if (value instanceof Long) {
                editor.putLong(key, (long) value);
            } else if (value instanceof Float) {
                editor.putFloat(key, (float) value);
            } else if (value instanceof Boolean) {
                editor.putBoolean(key, (boolean) value);
            }

            // Types outside the five handled above add nothing to the editor, but commit still
            // runs.
            editor.commit();
        } catch (Exception ex) {
            // Any exception during the write ends the call without being rethrown.
            ex.toString();
        }
    }

}
