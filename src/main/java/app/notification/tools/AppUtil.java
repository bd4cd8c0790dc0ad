/*
 * Static helpers shared by the app's screens, built around one application context that init
 * stores. Package lookups, the Sugar ORM class scan and its debug logging read that context later,
 * so init must run before any of them. The dialog helpers build AlertDialogs for notices and for
 * usage-access and notification-access prompts, all through buildAlertDialog. The ongoing
 * notification uses a RemoteViews held in a static field, which updateNotificationView rebuilds
 * and setClickIntent fills with tap targets. Other helpers map classes and fields to table names,
 * column names and SQL types, and format byte counts, storage and memory figures, theme values,
 * colors and animations.
 */
package app.notification.tools;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AppOpsManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Process;
import android.os.StatFs;
import android.provider.Settings;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RemoteViews;
import android.widget.TextView;

import androidx.annotation.AttrRes;
import androidx.annotation.ColorInt;
import androidx.annotation.Dimension;
import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StyleableRes;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.TintTypedArray;
import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;
import androidx.core.view.ViewCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.permission.PermissionRequest;
import app.ui.pager.BannerPagerAdapter;
import app.ui.main.page.listener.TutorialPageListener;
import app.util.FieldCache;

import com.google.android.material.circularreveal.CircularRevealWidget;
import com.google.android.material.shape.CornerFamily;
import com.google.android.material.shape.CornerTreatment;
import com.google.android.material.shape.CutCornerTreatment;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.android.material.shape.RoundedCornerTreatment;
import com.orm.SugarRecord;
import com.orm.dsl.Column;
import com.orm.dsl.Ignore;
import com.orm.dsl.Table;
import com.orm.util.ManifestHelper;
import com.orm.util.MultiDexHelper;
import com.torteren.memory.cleanmaster.R;
import com.torteren.memory.cleanmaster.activity.BatterySaverActivity;
import com.torteren.memory.cleanmaster.activity.CPUCoolerActivity;
import com.torteren.memory.cleanmaster.activity.JunkActivity;
import com.torteren.memory.cleanmaster.activity.NotificationCleanerActivity;
import com.torteren.memory.cleanmaster.activity.PhoneBoostActivity;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.math.BigDecimal;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class AppUtil {
    /**
     * Application context stored by init; null until then, and getPackageManager, getPackageName,
     * the ORM debug checks and listPackageClasses use it without a null check.
     */
    public static Context staticContext;
    /**
     * Replaced by a new instance on every updateNotificationView call; setClickIntent writes into
     * whichever instance is current and showNotification hands it to the builder, so the three
     * must run in that order.
     */
    public static RemoteViews notificationViews;
    /**
     * Set to true by init and never reset in this class; isReady(Context) returns it as is.
     */
    public static boolean isReady;
    public static boolean isEnabled;
    /**
     * Holds the same object as staticContext once init has run; being the application context, it
     * does not keep an activity alive.
     */
    @SuppressLint("StaticFieldLeak")
    public static Context appContext;

    /**
     * Whitespace-only input counts as blank because trim drops leading and trailing characters up
     * to the space character: " \t" is blank, while "a " is not.
     */
    public static boolean isBlank(String str) {
        return str == null || str.trim().length() == 0;
    }

    /**
     * Null or blank input yields an empty Spanned rather than an exception, and newlines survive
     * HTML parsing only because they are turned into break tags first.
     */
    public static Spanned fromHtmlText(String source) {
        if (isBlank(source)) {
            source = "";
        }
        // Drop carriage returns and turn line feeds into HTML line breaks.

        source = source.replaceAll("\r", "");
        // Carriage returns are stripped first, so a CR LF pair produces one break rather than a
        // stray character followed by a break.
        source = source.replaceAll("\n", "<br/>");

        // From Android N the two-argument form is used in legacy mode; earlier versions only offer
        // the single-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Html.fromHtml(source, Html.FROM_HTML_MODE_LEGACY);
        }
        return Html.fromHtml(source);
    }

    /**
     * resolveRefs true follows attribute references down to the final value, so tv.data holds that
     * value; null means the current theme does not define the attribute at all.
     */
    @Nullable
    public static TypedValue resolveThemeAttribute(@NonNull Context context, @AttrRes int resId) {
        TypedValue tv = new TypedValue();
        boolean resolved = context.getTheme().resolveAttribute(resId, tv, /* resolveRefs= */ true);
        return resolved ? tv : null;
    }

    /**
     * The data field is returned without checking the value's type, so the attribute must resolve
     * to a color; an undefined attribute gives defaultValue.
     */
    @ColorInt
    public static int resolveThemeColorOr(@NonNull Context context,
                                          @AttrRes int colorAttributeResId,
                                          @ColorInt int defaultValue) {
        TypedValue tv = AppUtil.resolveThemeAttribute(context, colorAttributeResId);
        return tv != null ? tv.data : defaultValue;
    }

    /**
     * Goes through requireThemeValue, so a theme without the attribute throws
     * IllegalArgumentException, and the message names the view's class.
     */
    @ColorInt
    public static int resolveThemeColor(@NonNull View view, @AttrRes int colorAttributeResId) {
        return AppUtil.requireThemeValue(view.getContext(), colorAttributeResId, view.getClass().getCanonicalName());
    }

    /**
     * The default is used both when the attribute is undefined and when it resolves to something
     * other than a boolean; an attribute holding the integer 1, for instance, still returns
     * defaultValue.
     */
    public static boolean getThemeBoolean(
            @NonNull Context context, @AttrRes int booleanAttributeResId, boolean defaultValue) {
        TypedValue tv = AppUtil.resolveThemeAttribute(context, booleanAttributeResId);
        return tv != null && tv.type == TypedValue.TYPE_INT_BOOLEAN ? tv.data != 0 : defaultValue;
    }


    /**
     * Throws a NullPointerException with no message; otherwise it returns the same reference, so
     * it can be used inline.
     */
    public static <T> T requireNonNull(T t) {
        if (t == null) {
            throw new NullPointerException();
        } else {
            return t;
        }
    }


    /**
     * Unlike resolveThemeColorOr there is no fallback: a missing attribute throws, and the message
     * combines methodCaller with the full resource name from getResourceName.
     */
    public static int requireThemeValue(
            @NonNull Context context, @AttrRes int resId, @NonNull String methodCaller) {
        TypedValue value = AppUtil.resolveThemeAttribute(context, resId);
        if (value == null) {
            throw new IllegalArgumentException(
                    String.format(
                            "%1$s requires a value for the %2$s attribute to be set in your app theme. You can either set the attribute in your theme or update your theme to inherit from Theme.MaterialComponents (or a descendant).",
                            methodCaller, context.getResources().getResourceName(resId)));
        }
        return value.data;
    }

    /**
     * Reads staticContext, so it throws NullPointerException if init has not run yet.
     */
    public static PackageManager getPackageManager() {
        return staticContext.getPackageManager();
    }

    /**
     * Depends on init in the same way as getPackageManager; the name comes from the application
     * context.
     */
    public static String getPackageName() {
        return staticContext.getPackageName();
    }

    /**
     * Keeps the application context for the helpers that read staticContext; the second argument
     * is not used (callers pass null).
     */
    public static void init(Context context, Object unused) {
        // getApplicationContext stores a process-wide context instead of the activity or service
        // passed in, so the static field does not keep a finished screen in memory.
        staticContext = context.getApplicationContext();
        appContext = staticContext;
        // The flag is raised only after both context fields are assigned.
        isReady = true;
    }

    /**
     * The context argument is ignored; the result only shows whether init has run in this process.
     */
    public static boolean isReady(Context context) {
        return isReady;
    }

    public static boolean canDrawOverlays(Context context) {
        // Before M the permission is granted at install time.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        // From M the answer follows the user's switch in system settings and can change while the
        // app runs, so it is checked on every call.
        return Settings.canDrawOverlays(context);
    }

    /**
     * Asks for the storage permissions with request code 1002 when they are missing; the screens'
     * result handlers react to that code. The second argument is not used (callers pass null).
     */
    public static void requestPermission(Activity activity, Object unused) {
        // Checking first avoids the system prompt when every storage permission is already
        // granted; otherwise all of them are requested together.
        if (!hasPermissions(activity, PermissionRequest.storagePermissions)) {
            ActivityCompat.requestPermissions(activity, PermissionRequest.storagePermissions, 1002);
        }
    }

    /**
     * Tells the user that there is nothing to boost, with a button that closes the dialog.
     */
    public static void showNoticeDialog(Activity activity) {
        // buildAlertDialog fills button slots from index 0, so the only button lands in the
        // negative slot; passing true lets the back key and outside taps close the dialog as well.
        AlertDialog dialog = buildAlertDialog(activity, null, null,
                activity.getString(R.string.notice_nothing_to_boost),
                new String[]{activity.getString(R.string.notice_close)},
                new DialogInterface.OnClickListener[]{DismissDialogListener.instance}, 0, true, false);
        // buildAlertDialog returns null when building fails, and then nothing is shown.
        if (dialog != null) {
            dialog.show();
        }
    }

    /**
     * Reads the text at the given URL line by line; returns what was read before any failure.
     */
    public static String readUrl(String url) {
        // A line feed is appended after every line read, so a non-empty result always ends with
        // one, and CR LF endings come back as plain line feeds.
        StringBuffer buffer = new StringBuffer();
        InputStream stream = null;
        InputStreamReader streamReader = null;
        BufferedReader reader = null;
        try {
            URLConnection connection = new URL(url).openConnection();
            // Bounded waits: getCountryCode blocks on this through AsyncTask.get(), and a stalled
            // connection would also hold up every later AsyncTask of the serial executor.
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            stream = connection.getInputStream();
            // The body is decoded as UTF-8 whatever charset the server declares.
            streamReader = new InputStreamReader(stream, "UTF-8");
            reader = new BufferedReader(streamReader);
            String line;
            // readLine returns null at end of stream; a failure partway through jumps to the catch
            // and keeps the lines already appended.
            while ((line = reader.readLine()) != null) {
                buffer.append(line);
                buffer.append("\n");
            }
        } catch (Exception e) {
            // ignored, the text read so far is returned
        } finally {
            // Closing the reader also closes the streams it wraps. The separate closes below cover
            // failures that happened before the reader or stream reader existed, and closing an
            // already closed stream has no effect.
            if (reader != null) {
                try {
                    reader.close();
                } catch (Exception e) {
                    // ignored
                }
            }
            if (streamReader != null) {
                try {
                    streamReader.close();
                } catch (Exception e) {
                    // ignored
                }
            }
            if (stream != null) {
                try {
                    stream.close();
                } catch (Exception e) {
                    // ignored
                }
            }
        }
        // An unreachable or malformed URL gives an empty string, never null.
        return buffer.toString();
    }

    /**
     * Returns true if the value is null or has no characters.
     */
    public static boolean isNullOrEmpty(CharSequence value) {
        // Unlike isBlank, whitespace counts as content here, so " " returns false.
        return value == null || value.length() == 0;
    }

    /**
     * Scales one side of a rectangle to provided size (the other side is scaled proportionally).
     */
    public static int calculateScaledSize(int reqWidth, int reqHeight, int actualWidth, int actualHeight, ImageView.ScaleType scaleType) {
        // Only a width is computed. With neither side requested the actual width is kept.
        if (reqWidth == 0 && reqHeight == 0) {
            return actualWidth;
        }

        // FIT_XY stretches, so the requested width is used without regard to aspect ratio, and the
        // actual width is kept only when no width was requested.
        if (scaleType == ImageView.ScaleType.FIT_XY) {
            if (reqWidth == 0) {
                return actualWidth;
            }
            return reqWidth;
        }

        if (reqWidth == 0) {
            // Only a height is requested, so the width follows the aspect ratio: an actual size of
            // 400x200 with height 100 gives ratio 0.5 and width 200.
            double ratio = (double) reqHeight / (double) actualHeight;
            return (int) (actualWidth * ratio);
        }

        if (reqHeight == 0) {
            return reqWidth;
        }

        // ratio is the source's height over its width. For a 300x300 request on a 400x200 source
        // the ratio is 0.5, so a width of 300 would be 150 high.
        double ratio = (double) actualHeight / (double) actualWidth;
        int resized = reqWidth;

        // CENTER_CROP must cover both sides, so when the height falls short the width grows until
        // the height is reached: 150 < 300 gives 300 / 0.5 = 600. Other scale types must fit
        // inside, so the same request stays at 300, while a 300x100 request on a square source
        // shrinks to 100.
        if (scaleType == ImageView.ScaleType.CENTER_CROP) {
            if (resized * ratio < reqHeight) {
                resized = (int) (reqHeight / ratio);
            }
        } else {
            if (resized * ratio > reqHeight) {
                resized = (int) (reqHeight / ratio);
            }
        }
        return resized;
    }

    /**
     * Returns the fields Sugar persists for the type; they are computed once per type and served
     * from FieldCache.fieldCache afterwards.
     */
    public static List<Field> getPersistentFields(Class<?> type) {
        List<Field> persistent = null;
        // Results are stored per type in FieldCache.fieldCache and returned on later calls. Only a
        // list coming from that map is wrapped in a synchronized list; the first call returns the
        // plain list.
        if (FieldCache.fieldCache.containsKey(type)) {
            persistent = Collections.synchronizedList(FieldCache.fieldCache.get(type));
        }
        if (persistent != null) {
            return persistent;
        }
        // Logging is switched by Sugar's debug setting in the manifest, read through
        // staticContext.
        if (ManifestHelper.getDebugEnabled(staticContext)) {
            Log.d("Sugar", "Fetching properties");
        }

        List<Field> allFields = new ArrayList<>();
        // Fields are collected from the type's own declarations up through each superclass, and
        // the list keeps that order.
        collectFields(allFields, type);

        persistent = new ArrayList<>();
        for (Field field : allFields) {
            // Fields annotated with Ignore, static fields and transient fields are excluded.
            // Fields inherited from superclasses are included.
            if (
                    !field.isAnnotationPresent(Ignore.class) &&
                            !Modifier.isStatic(field.getModifiers()) &&
                            !Modifier.isTransient(field.getModifiers())
            ) {
                persistent.add(field);
            }
        }

        // The stored list is the same list returned, so a caller that changes it also changes what
        // later calls return for this type.
        FieldCache.fieldCache.put(type, persistent);

        return persistent;
    }

    /**
     * Appends the class's declared fields of every visibility, then recurses into the superclass
     * until getSuperclass returns null; the list passed in is filled in place and also returned.
     */
    public static List<Field> collectFields(List<Field> fields, Class<?> clazz) {
        Collections.addAll(fields, clazz.getDeclaredFields());

        Class<?> superClazz = clazz.getSuperclass();
        if (superClazz != null) {
            collectFields(fields, superClazz);
        }

        return fields;
    }

    /**
     * Each name from listPackageClasses is loaded and kept only if loadDomainClass accepts it; if
     * listing throws, the error is logged in debug mode and an empty list is returned.
     */
    public static List<Class> getDomainClasses() {
        List<Class> domainClasses = new ArrayList<>();

        List<String> domainPackageNames;
        try {
            domainPackageNames = listPackageClasses();
            for (String domainPackageName : domainPackageNames) {
                Class domainClass = loadDomainClass(domainPackageName);
                if (domainClass != null) {
                    domainClasses.add(domainClass);
                }
            }
        } catch (IOException | PackageManager.NameNotFoundException e) {
            if (ManifestHelper.getDebugEnabled(staticContext)) {
                Log.e("Sugar", e.getMessage());
            }
        }
        return domainClasses;
    }

    public static List<String> listPackageClasses() throws PackageManager.NameNotFoundException, IOException {
        // The prefix limits the scan to the configured domain package; with an empty prefix every
        // class name passes the startsWith test.
        String domainPackageLike = ManifestHelper.getDomainPackageName(staticContext);
        if (domainPackageLike == null) {
            domainPackageLike = "";
        }

        List<String> classNames = new ArrayList<>();
        // If MultiDexHelper.getAllClasses throws a NullPointerException, the method falls back to
        // scanning the class loader's resource roots. An empty prefix accepts every class name.
        try {
            // MultiDexHelper supplies the class names found in the app's dex files; this is the
            // path that returns whenever it does not throw.
            List<String> paths = MultiDexHelper.getAllClasses(staticContext);
            for (String name : paths) {
                if (name.startsWith(domainPackageLike)) {
                    classNames.add(name);
                }
            }
            return classNames;
        } catch (NullPointerException e) {
            //ignore NullPointerException
        }


        // getResources("") lists the roots of the class path, such as directories of compiled
        // classes; only roots whose path contains one of the three words are walked.
        Enumeration<URL> items = Thread.currentThread().getContextClassLoader().getResources("");
        while (items.hasMoreElements()) {
            List<String> tempClassNames = new ArrayList<>();
            String path = items.nextElement().getFile();
            if (path.contains("bin") || path.contains("classes") || path.contains("retrolambda")) {
                File root = new File(path);
                File[] files = root.listFiles();
                for (File file : files) {
                    // Each top-level entry starts with an empty package, so com/app/Foo.class
                    // under a root becomes "com.app.Foo".
                    collectClassNames(file, tempClassNames, "");
                }
                // The prefix filter is applied to each root after all of its names are collected.
                for (String name : tempClassNames) {
                    if (name.startsWith(domainPackageLike)) {
                        classNames.add(name);
                    }
                }
            }
        }
        return classNames;
    }

    /**
     * Directories add their own name to the package prefix before recursing; files are added with
     * the ".class" suffix removed, and files with any other suffix are added under their full
     * name.
     */
    public static void collectClassNames(File file, List<String> classNames, String subPackage) {
        if (file.isDirectory()) {
            String folderName = file.getName();
            for (File sub : file.listFiles()) {
                // folderName depends only on the directory itself, so it is the same for every
                // child: "app" inside "com" gives "com.app" for each entry.
                if ("".equals(subPackage)) {
                    folderName = file.getName();
                } else {
                    folderName = subPackage + "." + file.getName();
                }
                collectClassNames(sub, classNames, folderName);
            }
        } else {
            String className = file.getName();
            if (className.endsWith(".class")) {
                // Six characters is the length of ".class".
                className = className.substring(0, className.length() - 6);
            }
            if (!"".equals(subPackage)) {
                className = subPackage + "." + className;
            }
            classNames.add(className);
        }
    }

    public static Class loadDomainClass(String name) {
        String log;
        Class domainClass = null;
        try {
            // initialize true runs the class's static initializers during the scan.
            domainClass = Class.forName(name, true, Thread.currentThread().getContextClassLoader());
        } catch (Throwable t) {
            // Catching Throwable means a linkage error or a failing static initializer skips only
            // this class; when the error has no message, a generic one naming the class is logged.
            log = (t.getMessage() == null) ? ("getDomainClass " + name + " error") : t.getMessage();
            if (ManifestHelper.getDebugEnabled(staticContext)) {
                Log.e("Sugar", log);
            }
        }
        if (domainClass == null) {
            return null;
        }
        // Accepts subclasses of SugarRecord (but not SugarRecord itself) and classes annotated with
        // Table. Abstract classes are always rejected.
        if ((SugarRecord.class.isAssignableFrom(domainClass)
                && !SugarRecord.class.equals(domainClass)) ||
                domainClass.isAnnotationPresent(Table.class)) {
            // Only concrete classes are returned; abstract ones fall through to null.
            if (!Modifier.isAbstract(domainClass.getModifiers())) {
                if (ManifestHelper.getDebugEnabled(staticContext)) {
                    Log.i("Sugar", "domain class : " + domainClass.getSimpleName());
                }
                return domainClass;
            }
        }
        return null;
    }

    /**
     * A Table annotation with a non-empty name wins; otherwise the simple class name is converted,
     * so NoteItem becomes NOTE_ITEM.
     */
    public static String getTableName(Class<?> domainClass) {
        if (domainClass.isAnnotationPresent(Table.class)) {
            Table annotation = domainClass.getAnnotation(Table.class);
            if (!"".equals(annotation.name()))
                return annotation.name();
        }
        return toSnakeCase(domainClass.getSimpleName());
    }

    /**
     * Converts camel case to upper case with underscores. The first character, lower-case letters
     * and digits are upper-cased; an upper-case letter gets an underscore before it when the
     * previous character is a letter or digit and either that character or the next one is lower
     * case. "userId" gives USER_ID and "HTTPRequest" gives HTTP_REQUEST.
     */
    public static String toSnakeCase(String str) {
        // "_id" in any letter case returns the lower-case "_id" without conversion.
        if (str.equalsIgnoreCase("_id")) {
            return "_id";
        }
        StringBuilder builder = new StringBuilder();
        char[] chars = str.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            char prevChar = (i > 0) ? chars[i - 1] : (char) 0;
            char c = chars[i];
            // 0 marks that there is no next character, and the nextChar > 0 test below relies on
            // that.
            char nextChar = (i < chars.length - 1) ? chars[i + 1] : (char) 0;
            boolean isFirst = i == 0;
            // Characters that are neither letters nor digits match neither branch and are dropped
            // unless they come first: "my_field" becomes MYFIELD.
            if (isFirst || Character.isLowerCase(c) || Character.isDigit(c)) {
                builder.append(Character.toUpperCase(c));
            } else if (Character.isUpperCase(c)) {
                if (Character.isLetterOrDigit(prevChar) &&
                        (Character.isLowerCase(prevChar) || (nextChar > 0 && Character.isLowerCase(nextChar)))) {
                    builder.append('_');
                }
                builder.append(c);
            }
        }
        return builder.toString();
    }

    /**
     * A Column annotation's name is used exactly as written, even when empty; only fields without
     * the annotation are converted.
     */
    public static String getColumnName(Field field) {
        if (field.isAnnotationPresent(Column.class)) {
            return field.getAnnotation(Column.class).name();
        }
        return toSnakeCase(field.getName());
    }

    public static TimeZone getUtcTimeZone() {
        return TimeZone.getTimeZone("UTC");
    }

    /**
     * Returns midnight UTC of the instant's UTC date: 129600000 ms, a day and a half after the
     * epoch, becomes 86400000.
     */
    public static long toStartOfDayMillis(long instAsLong) {
        Calendar localCalendar = createUtcCalendar();
        localCalendar.setTimeInMillis(instAsLong);
        Calendar utcCalendar = truncateToDate(localCalendar);
        return utcCalendar.getTimeInMillis();
    }

    public static Calendar truncateToDate(Calendar cal) {
        // The calendar is re-read in UTC, so the date kept is the UTC date, not the date in the
        // source calendar's own zone.
        Calendar utc = createUtcCalendar(cal);
        // The cleared calendar has zero hours, minutes, seconds and milliseconds, and setting
        // year, month and day leaves them at zero.
        Calendar truncatedUtc = createUtcCalendar();
        truncatedUtc.set(utc.get(Calendar.YEAR), utc.get(Calendar.MONTH), utc.get(Calendar.DAY_OF_MONTH));
        return truncatedUtc;
    }

    public static Calendar createUtcCalendar() {
        return createUtcCalendar(null);
    }

    public static Calendar createUtcCalendar(@Nullable Calendar source) {
        // A null source gives a cleared calendar, which holds the epoch; otherwise the same
        // instant is copied and read in UTC.
        Calendar calendar = Calendar.getInstance(getUtcTimeZone());
        if (source == null) {
            calendar.clear();
        } else {
            calendar.setTimeInMillis(source.getTimeInMillis());
        }
        return calendar;
    }

    public static Calendar getStartOfToday() {
        // The current time is taken in the default zone but truncated by its UTC date, so near
        // local midnight the result can fall on the previous or next local day.
        return truncateToDate(Calendar.getInstance());
    }

    public static boolean requiresRequestBody(String method) {
        // The comparison is case-sensitive, so only upper-case GET and HEAD count as having no
        // body.
        return !(method.equals("GET") || method.equals("HEAD"));
    }

    public static boolean isMutatingMethod(String method) {
        // Names must match exactly and case-sensitively; any other method, including lower-case
        // spellings, counts as non-mutating.
        return method.equals("POST")
                || method.equals("PATCH")
                || method.equals("PUT")
                || method.equals("DELETE")
                || method.equals("MOVE");
    }

    /**
     * The group and every descendant receive the flag, depth first; null is ignored.
     */
    public static void setEnabledRecursive(View view, boolean enabled) {
        if (view == null)
            return;
        if (view instanceof ViewGroup) {
            ViewGroup vg = (ViewGroup) view;
            vg.setEnabled(enabled);
            for (int i = 0; i < vg.getChildCount(); i++) {
                setEnabledRecursive(vg.getChildAt(i), enabled);
            }
        } else {
            view.setEnabled(enabled);
        }
    }

    public static void setElevation(@NonNull View view, float elevation) {
        Drawable background = view.getBackground();
        // Views with any other background drawable are left unchanged, and the view's own
        // elevation is never touched here.
        if (background instanceof MaterialShapeDrawable) {
            MaterialShapeDrawable drawable = (MaterialShapeDrawable) background;
            // The value goes to the drawable's elevation.
            if (drawable.getElevation() != elevation) {
                drawable.setElevation(elevation);
            }
        }
    }

    public static void applyShadowElevation(@NonNull View view, @NonNull MaterialShapeDrawable drawable) {
        // Without the elevation overlay the parent elevation is not used, so no walk is made.
        boolean shadowEnabled = drawable.isElevationOverlayEnabled();
        if (shadowEnabled) {
            float elevation = 0;
            ViewParent parent = view.getParent();
            // Adds up the elevation of each ancestor, stopping at the first parent that is not a
            // View, which is the hierarchy's root; parents at 4 and 2 give 6.
            while (parent instanceof View) {
                elevation += ViewCompat.getElevation((View) parent);
                parent = parent.getParent();
            }
            // The drawable is updated only when the value actually changes; the same holds for the
            // corner radius.
            if (drawable.getParentAbsoluteElevation() != elevation) {
                drawable.setParentAbsoluteElevation(elevation);
            }
        }
    }

    @NonNull
    public static CornerTreatment createCornerTreatment(int cornerFamily) {
        // CUT gives a cut corner and any other value a rounded one.
        switch (cornerFamily) {
            case CornerFamily.CUT:
                return new CutCornerTreatment();
            default:
                return new RoundedCornerTreatment();
        }
    }

    public static boolean hasPermissions(Context context, String[] permissions) {
        // Stops at the first permission that is not granted; an empty array returns true.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static void checkArgument(boolean assertion) {
        // Throws without a message when the condition is false.
        if (!assertion) {
            throw new IllegalArgumentException();
        }
    }

    public static void startActivity(Context context, Class<?> target, boolean newTask) {
        Intent intent = new Intent(context, target);
        // Together these flags make the target the root of a fresh task and clear any activities
        // already in it.
        if (newTask) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Tests whether there is any package with the provided package name installed.
     *
     * @return true if the package is installed otherwise false
     */
    public static boolean isPackageInstalled(Context context, String name) {
        PackageManager pm = context.getPackageManager();
        try {
            // Only whether NameNotFoundException is thrown matters; the returned info is
            // discarded.
            pm.getPackageInfo(name, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isSystemApp(ApplicationInfo appInfo) {
        // Tests the FLAG_SYSTEM bit of the application's flags.
        return (((appInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0));
    }

    /**
     * Shows the dialog that asks for usage access.
     */
    public static void showUsageAccessDialog(final Activity activity) {
        // No parent is passed because the dialog becomes the view's container.
        View view = activity.getLayoutInflater().inflate(R.layout.usage_dialog, null, false);
        TextView[] pages = new TextView[2];
        LinearLayout dotLayout = view.findViewById(R.id.dots_view);
        dotLayout.removeAllViews();
        // DimensionUtil.dpToPx converts the 2 dp padding for this screen's density.
        int paddingPixel = DimensionUtil.dpToPx(activity, 2);
        //Add pager dots to view
        for (int i = 0; i < 2; i++) {
            pages[i] = new TextView(activity);
            pages[i].setText(fromHtmlText("&#8226;"));
            pages[i].setTextSize(TypedValue.COMPLEX_UNIT_SP, 60);
            pages[i].setTextColor(ContextCompat.getColor(activity, R.color.colorAccentDarkest));
            pages[i].setPadding(paddingPixel, paddingPixel, paddingPixel, paddingPixel);
            dotLayout.addView(pages[i]);
        }
        // The first dot gets the lighter color to match page 0, where the pager starts.
        pages[0].setTextColor(ContextCompat.getColor(activity, R.color.colorAccentLight));

        ViewPager viewPagerImages = view.findViewById(R.id.image_pager);
        PagerAdapter pagerAdapter = new BannerPagerAdapter(activity);
        viewPagerImages.setAdapter(pagerAdapter);
        viewPagerImages.addOnPageChangeListener(new TutorialPageListener(pages, activity));

        // No title, message or buttons are passed, and false stops the back key and outside taps
        // from closing the dialog; the layout's own buttons are wired below.
        final AlertDialog dialog = buildAlertDialog(activity, view, null, null, null, null, 0, false, false);
        if (dialog == null) {
            return;
        }

        Button bt_cancel = view.findViewById(R.id.bt_cancel);
        Button bt_allow = view.findViewById(R.id.bt_allow);
        bt_cancel.setOnClickListener(new DialogDismissListener(dialog));
        bt_allow.setOnClickListener(v -> {
            // Launch screen to grant permission
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Intent newIntent = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);
                if (activity instanceof Activity) {
                    newIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                            | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS
                            | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                }
                activity.startActivity(newIntent);
            }

            dialog.dismiss();
        });
        dialog.show();
    }

    public static void showNotificationAccessDialog(final Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.cleaner_dialog, null, false);
        final AlertDialog dialog = buildAlertDialog(context, view, null, null, null, null, 0, false, false);
        if (dialog == null) {
            return;
        }

        Button bt_cancel = view.findViewById(R.id.bt_cancel);
        Button bt_allow = view.findViewById(R.id.bt_allow);
        bt_cancel.setOnClickListener(new AlertDismissListener(dialog));
        bt_allow.setOnClickListener(v -> {
            // Launch screen to grant permission
            Intent intent = new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS");
            intent.putExtra("app_package", context.getPackageName());
            intent.putExtra("app_uid", context.getApplicationInfo().uid);
            context.startActivity(intent);
            dialog.dismiss();
        });
        dialog.show();
    }

    /**
     * Builds a dialog with an optional custom title, content view or message and up to three buttons.
     * Returns null when the button arrays do not fit or the dialog cannot be built.
     */
    public static AlertDialog buildAlertDialog(
            Context context, View contentView, String title, String message, String[] buttonTexts,
            DialogInterface.OnClickListener[] listeners, int logoResId, boolean canceledOnTouchOutside,
            boolean isNeedPadding) {
        try {
            // Lengths are checked only when both arrays are given; unequal lengths or more than
            // three buttons return null.
            if (!(buttonTexts == null || listeners == null)) {
                if (buttonTexts.length != listeners.length) return null;
                if (buttonTexts.length > 3) return null;
            }
            AlertDialog.Builder dialogBuilder;

            // isNeedPadding selects the dialog theme with a padded button bar.
            if (isNeedPadding)
                dialogBuilder = new AlertDialog.Builder(context, R.style.AppTheme_PhoneBoost_Dialog_Buttonbar);
            else {
                dialogBuilder = new AlertDialog.Builder(context);
            }
            AlertDialog dialog = dialogBuilder.create();
            // setCancelable uses the same flag, so false also stops the back key from closing the
            // dialog.
            dialog.setCancelable(canceledOnTouchOutside);
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
            // A custom title row is built only for a non-blank title; when logoResId is positive,
            // the logo is placed before the text.
            if (!AppUtil.isBlank(title)) {
                int padding = DimensionUtil.dpToPx(context, 16);
                LinearLayout view = new LinearLayout(context);
                view.setPadding(padding, padding, padding, padding);
                view.setOrientation(LinearLayout.HORIZONTAL);
                view.setGravity(Gravity.CENTER_VERTICAL);
                if (logoResId > 0) {
                    ImageView imageLogo = new ImageView(context);
                    imageLogo.setImageResource(logoResId);
                    view.addView(imageLogo);
                }

                // custom title view
                TextView tvTitle = new TextView(context);
                tvTitle.setText(title);
                tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                tvTitle.setPadding(padding, 0, padding, 0);
                tvTitle.setTextColor(ContextCompat.getColor(context, R.color.dialogTitle));
                view.addView(tvTitle);
                dialog.setCustomTitle(view);
            }

            // A content view takes precedence, so the message is ignored whenever contentView is
            // set.
            if (contentView != null) {
                dialog.setView(contentView);
            } else if (!AppUtil.isBlank(message)) {
                dialog.setMessage(message);
            }

            if (buttonTexts != null && buttonTexts.length > 0) {
                if (listeners != null) {
                    // Slots are filled in array order: with two buttons the first is negative and
                    // the second neutral, and only a third button reaches the positive slot.
                    int[] buttonTypes = {
                            DialogInterface.BUTTON_NEGATIVE,
                            DialogInterface.BUTTON_NEUTRAL,
                            DialogInterface.BUTTON_POSITIVE,
                    };

                    for (int i = 0; i < listeners.length; i++) {
                        // A null listener leaves its slot empty, so that button is not shown.
                        if (listeners[i] != null) {
                            dialog.setButton(buttonTypes[i], buttonTexts[i], listeners[i]);
                        }
                    }

                    // Colors are applied once the dialog is shown, because getButton returns null
                    // before that.
                    dialog.setOnShowListener(di -> {
                        // update color of the buttons
                        Button negativeButton = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
                        if (negativeButton != null) {
                            negativeButton.setTextColor(ContextCompat.getColor(context, R.color.cancel));
                        }

                        Button neutralButton = dialog.getButton(DialogInterface.BUTTON_NEUTRAL);
                        if (neutralButton != null) {
                            neutralButton.setTextColor(ContextCompat.getColor(context, R.color.btn_light_));
                        }

                        Button positiveButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);

                        if (positiveButton != null) {
                            positiveButton.setTextColor(ContextCompat.getColor(context, R.color.allow));
                        }
                    });
                }
            }
            return dialog;
        } catch (Exception e) {
            e.toString();
        }
        // Reached after any exception while building; callers treat null as nothing to show.
        return null;
    }

    /**
     * Applies the given language, or the saved one when it is blank, to the context's resources.
     *
     * @param context  Application context
     * @param language Language code, blank to use the saved language
     * @return Whether the configuration was changed
     */
    public static boolean setLanguage(Context context, String language) {
        // A blank argument falls back to the saved preference, which defaults to "en".
        String requiredLanguage = isBlank(language) ?
                PrefsUtils.getPrefs(context).getString("shared.pref.language", "en") :
                language;
        try {
            Resources resources = context.getResources();
            Configuration configuration = resources.getConfiguration();
            Locale locale = null;
            // From N the first entry of the locale list is the primary locale.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                locale = configuration.getLocales().get(0);
            } else {
                locale = configuration.locale;
            }
            String language1 = locale.getLanguage();
            boolean result = false;
            // Only the language code is compared, so a country difference alone is not applied; an
            // empty required language leaves the configuration as it is.
            if (!"".equals(requiredLanguage) && !language1.equals(requiredLanguage)) {
                locale = new Locale(requiredLanguage.toLowerCase());
                configuration.setLocale(locale);
                // updateConfiguration changes these Resources in place; views inflated earlier
                // keep their text until they are recreated.
                resources.updateConfiguration(configuration, resources.getDisplayMetrics());
                result = true;
            }
            return result;
        } catch (Exception e) {
            e.toString();
            // Any failure reports that nothing changed.
            return false;
        }
    }

    public static float lerp(float startValue, float endValue, float fraction) {
        // A fraction of 0 gives startValue and 1 gives endValue; from 0 to 100, a fraction of 0.25
        // gives 25, and fractions outside 0..1 extrapolate.
        return fraction * endValue + (1.0F - fraction) * startValue;
    }

    /**
     * Calculates the distance (in pixels) between the given coordinates.
     *
     * @param x1 x of first point
     * @param y1 y of first point
     * @param x2 x of second point
     * @param y2 y of second point
     * @return distance in pixels
     */
    public static float distance(float x1, float y1, float x2, float y2) {
        float dx = x1 - x2;
        float dy = y1 - y2;
        // Math.hypot takes the square root of dx² + dy², so (0,0) to (3,4) gives 5.
        return (float) Math.hypot(dx, dy);
    }

    public static float dpToPx(@NonNull Context context, @Dimension(unit = Dimension.DP) int dp) {
        // Returns an unrounded float, so 16 dp at density 2 gives 32.0.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    public static boolean hasStoragePermissions(Context context) {
        // Both the read and the write permission must be granted.
        return ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Checks if authorization is provided for Usage Stats.
     *
     * @return true if usage access is granted, false otherwise
     */
    public static boolean hasUsageStatsPermission(Context context) {
        // Usage access is granted by the user from Android 5.0 on; before it there is none to ask.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return true;
        }
        try {
            final AppOpsManager appOpsManager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            if (appOpsManager == null)
                return false;
            // Reads the usage stats app op for this app's uid; checkOpNoThrow reports a mismatched
            // package as a mode instead of throwing.
            final int mode = appOpsManager.checkOpNoThrow("android:get_usage_stats", Process.myUid(), context.getPackageName());
            // MODE_DEFAULT defers to the PACKAGE_USAGE_STATS permission check; any other mode,
            // such as ignored or errored, returns false.
            return (mode == AppOpsManager.MODE_ALLOWED) || (mode == AppOpsManager.MODE_DEFAULT && context.checkCallingOrSelfPermission(android.Manifest.permission.PACKAGE_USAGE_STATS) == PackageManager.PERMISSION_GRANTED);
        } catch (final Exception ignore) {
            return false;
        }
    }

    /**
     * Returns the raw value of the first attribute whose name matches, compared without namespace;
     * resource references come back as their "@" id text, not resolved values. Returns null when
     * attrs is null or no name matches.
     */
    public static String getAttributeValue(Context context, @Nullable AttributeSet attrs, String attribute) {
        if (attrs != null) {
            for (int i = 0; i < attrs.getAttributeCount(); i++) {
                final String attrName = attrs.getAttributeName(i);
                if (!TextUtils.isEmpty(attrName)) {
                    if (attrName.equals(attribute)) {
                        return attrs.getAttributeValue(i);
                    }
                }
            }
        }
        return null;
    }

    /**
     * Posts the notification and returns it, or returns null when anything fails.
     */
    public static Notification showNotification(Context context, String title, String junkCount) {
        try {
            // Channel id and description are fixed, so the channel is created once and reused
            // while it exists.
            String channelId = "Channel";
            NotificationCompat.Builder notiBuilder = null;
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // Channels exist from O; the first call creates a low-importance channel without
            // lights, vibration or badge.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel notificationChannel = notificationManager.getNotificationChannel(channelId);
                if (notificationChannel == null) {
                    String description = "Channel";
                    int importance = NotificationManager.IMPORTANCE_LOW;

                    notificationChannel = new NotificationChannel(channelId, description, importance);
                    notificationChannel.enableLights(false);
                    notificationChannel.enableVibration(false);
                    notificationChannel.setShowBadge(false);
                    notificationManager.createNotificationChannel(notificationChannel);
                }

                notiBuilder = new NotificationCompat.Builder(context, channelId);
                notiBuilder.setChannelId(channelId);
            }

            // Before O the builder is created without a channel.
            notiBuilder = notiBuilder == null ? new NotificationCompat.Builder(context) : notiBuilder;

            // Update the notification view
            updateNotificationView(context, title, junkCount);

            // Add the notification properties
            notiBuilder.setSmallIcon(R.drawable.moon)
                    .setContentTitle("")
                    .setContentText("")
                    .setAutoCancel(true)
                    .setContent(notificationViews)
                    .setCategory(NotificationCompat.CATEGORY_SERVICE)
                    .setVisibility(NotificationCompat.VISIBILITY_PUBLIC);

            // Add the importance
            notiBuilder.setPriority(NotificationCompat.PRIORITY_HIGH);
            // Ongoing keeps the notification from being swiped away, and only the first post
            // alerts; later posts with the same id update silently.
            notiBuilder.setOngoing(true);
            notiBuilder.setOnlyAlertOnce(true);

            // Show the notification
            Notification notification = notiBuilder.build();

            // The fixed id 1000 makes each post replace the previous notification instead of
            // adding another.
            notificationManager.notify(1000, notification);
            return notification;
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure is printed and null is returned; in that case nothing may have been
            // posted.
            return null;
        }
    }

    public static void updateNotificationView(Context context, String headerText, String junkCount) {
        // A fresh RemoteViews is created on each call and the previous one is dropped; the
        // setClickIntent calls below write into this new instance.
        notificationViews = new RemoteViews(context.getPackageName(), R.layout.notification_custom_view);
        notificationViews.setTextViewText(R.id.headerTextViewId, headerText);
        // The text "0" hides the count with INVISIBLE, which keeps its space in the layout; any
        // other text is shown as given.
        if (!junkCount.equals("0")) {
            notificationViews.setViewVisibility(R.id.junkCountTextViewId, View.VISIBLE);
            notificationViews.setTextViewText(R.id.junkCountTextViewId, junkCount);
        } else {
            notificationViews.setViewVisibility(R.id.junkCountTextViewId, View.INVISIBLE);
        }
        // Add onClick functionality
        setClickIntent(context, "junk", JunkActivity.class, R.id.junkImageId);
        setClickIntent(context, "boost", PhoneBoostActivity.class, R.id.boostImageId);
        setClickIntent(context, "cooler", CPUCoolerActivity.class, R.id.coolerImageId);
        setClickIntent(context, "battery", BatterySaverActivity.class, R.id.btImageId);
        setClickIntent(context, "clean", NotificationCleanerActivity.class, R.id.clearImageId);
    }

    public static void setClickIntent(Context context, String value, Class<?> cls, int id) {
        // All targets share request code 0, so their PendingIntents are told apart by the intent's
        // component and action; FLAG_UPDATE_CURRENT reuses an existing match and updates its
        // extras.
        Intent intent = new Intent(context, cls);
        intent.setAction(value);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        // Writes into the current notificationViews, which must already have been created.
        notificationViews.setOnClickPendingIntent(id, pendingIntent);
    }

    public static long[] getStorageStats(int storageType) {
        /*
        Returns {total, available, free} in bytes.
        Storage type 3 is external storage, 2 the data directory, 1 the root directory;
        any other value uses external storage.
         */
        long total = 0;
        long available = 0;
        long free = 0;
        // The array starts as zeros and its slots are overwritten below.
        long[] values = {total, available, free};
        StatFs statFs;

        if (storageType == 3) {
            statFs =
                    new
                            StatFs(Environment
                            .getExternalStorageDirectory()
                            .getAbsolutePath());
        } else if (storageType == 2) {

            statFs =
                    new StatFs(Environment
                            .getDataDirectory()
                            .getAbsolutePath());
        } else if (storageType == 1) {

            statFs =
                    new
                            StatFs(Environment
                            .getRootDirectory()
                            .getAbsolutePath());
        } else {

            statFs =
                    new StatFs(Environment
                            .getExternalStorageDirectory()
                            .getAbsolutePath());
        }
        // Each figure is block count times block size: 1,000,000 blocks of 4096 bytes give
        // 4,096,000,000. Available blocks exclude those reserved for the system, so available is
        // at most free.
        long blockSize = statFs.getBlockSizeLong();
        // total
        total = statFs.getBlockCountLong() * blockSize;
        // available to the app

        available = statFs.getAvailableBlocksLong() * blockSize;

        // free, including reserved blocks

        free = statFs.getFreeBlocksLong() * blockSize;


        values[0] = total;
        values[1] = available;
        values[
                2] = free;

        return values;
    }

    //get system ram info
    public static long[] getMemoryInfo(Context context) {
        // Both figures stay 0 if reading the memory info fails.
        long total = 0;
        long free = 0;
        long[] ram = {total, free};
        try {
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
            activityManager.getMemoryInfo(memoryInfo);
            // totalMem is the device's total RAM and availMem what is currently available, both in
            // bytes.
            total = memoryInfo.totalMem;
            free = memoryInfo.availMem;
            ram[0] = total;
            ram[1] = free;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ram;
    }

    /**
     * Formats a byte count with the largest unit up to maxUnit (1 bytes ... 6 petabytes).
     * Flag 8 uses 1024-based units, flag 1 gives shorter output and flag 2 computes the rounded byte count.
     */
    public static StringPair formatFileSize(Resources res, long sizeBytes, int flags, int maxUnit) {
        // Bit 8 picks 1024-based steps, and bits 1 and 2 are read below; the method reads no other
        // bits.
        int unit = (flags & 8) != 0 ? 1024 : 1000;
        boolean isNegative = sizeBytes < 0L;
        float result = isNegative ? -sizeBytes : sizeBytes;
        int suffix = R.string.gmclibs_byteShort;
        long mult;
        // Each step moves up only while the value exceeds 900 and maxUnit allows it, so 950 bytes
        // become 0.95 kB rather than 950 B; mult tracks how many bytes one unit holds, for the
        // rounded byte count.
        if (result > 900.0F && maxUnit >= 2) {
            suffix = R.string.gmclibs_kilobyteShort;
            mult = unit;
            result /= unit;
        } else {
            mult = 1L;
        }
        if (result > 900.0F && maxUnit >= 3) {
            suffix = R.string.gmclibs_megabyteShort;
            mult *= unit;
            result /= unit;
        }
        if (result > 900.0F && maxUnit >= 4) {
            suffix = R.string.gmclibs_gigabyteShort;
            mult *= unit;
            result /= unit;
        }
        if (result > 900.0F && maxUnit >= 5) {
            suffix = R.string.gmclibs_terabyteShort;
            mult *= unit;
            result /= unit;
        }
        if (result > 900.0F && maxUnit >= 6) {
            suffix = R.string.gmclibs_petabyteShort;
            mult *= unit;
            result /= unit;
        }
        String format = "%.0f";
        int roundFactor = 100;
        // Plain bytes and values of 100 or more print with no decimals. Values under 1 always get
        // two decimals; values under 10 get one with flag 1 and two without; between 10 and 100,
        // flag 1 drops the decimals.
        if (mult == 1L || result >= 100.0F) {
            roundFactor = 1;
        } else if (result < 1.0F) {
            format = "%.2f";
        } else if (result < 10.0F) {
            if ((flags & 1) != 0) {
                roundFactor = 10;
                format = "%.1f";
            } else {
                format = "%.2f";
            }
        } else if ((flags & 1) != 0) {
            roundFactor = 1;
        } else {
            format = "%.2f";
        }
        // The sign is restored only after the unit and format were chosen from the absolute value.
        if (isNegative) {
            result = -result;
        }
        // String.format uses the default locale, so the decimal separator can be a comma.
        String value = String.format(format, result);
        // With flag 2 the byte count matches the printed digits: 0.95 kB gives round(95) * 1000 /
        // 100 = 950.
        long roundedBytes = (flags & 2) == 0 ? 0L : Math.round(result * roundFactor) * mult / roundFactor;
        String units = res.getString(suffix);
        return new StringPair(value, units, roundedBytes);
    }

    /**
     * A null context gives an empty string; otherwise the value and unit are put into the file
     * size string resource.
     */
    public static String formatFileSize(@Nullable Context context, long sizeBytes) {
        if (context == null) {
            return "";
        }
        // Flag 4 is none of the bits read, so this gives 1000-based units, two decimals below 100
        // and no rounded bytes: 1,500,000 bytes become "1.50" with the megabyte suffix.
        StringPair size = formatFileSize(context.getResources(), sizeBytes, 4, 6);
        return context.getString(R.string.gmclibs_fileSizeSuffix, size.first, size.second);
    }

    public static String getColumnType(Class<?> type) {
        // Types not listed here yield an empty string. SugarRecord subclasses are stored as INTEGER,
        // and "[B" is the runtime name of byte[].
        String columnType = "";
        if (type.equals(Boolean.class) || type.equals(boolean.class)) {
            columnType = "INTEGER";
        } else if (type.equals(Integer.class) || type.equals(int.class)) {
            columnType = "INTEGER";
        } else if (type.equals(Long.class) || type.equals(long.class)) {
            columnType = "INTEGER";
        } else if (!type.isPrimitive() && SugarRecord.class.isAssignableFrom(type)) {
            columnType = "INTEGER";
        } else if (type.equals(Date.class) || type.equals(java.sql.Date.class) || type.equals(Calendar.class)) {
            columnType = "INTEGER NULL";
        } else if (type.getName().equals("[B")) {
            columnType = "BLOB";
        } else if (type.equals(Double.class) || type.equals(double.class)) {
            columnType = "FLOAT";
        } else if (type.equals(Float.class) || type.equals(float.class)) {
            columnType = "FLOAT";
        } else if (type.equals(String.class) || type.equals(char.class) || type.equals(BigDecimal.class)) {
            columnType = "TEXT";
        }
        return columnType;
    }

    @ColorInt
    public static int blendColors(@ColorInt int color1, @ColorInt int color2, @FloatRange(from = 0.0, to = 1.0) float ratio) {
        // ratio scales color2's alpha, and the result is composited over color1: opaque black over
        // opaque white at 0.5 gives alpha 128 and about 127 per channel, and a ratio of 0 returns
        // color1.
        int newAlpha = Math.round(Color.alpha(color2) * ratio);
        int color = ColorUtils.setAlphaComponent(color2, newAlpha);
        return ColorUtils.compositeColors(color, color1);
    }

    @Nullable
    public static ColorStateList resolveColorStateList(@NonNull Context context, @NonNull TypedArray typedArray, @StyleableRes int index) {
        // AppCompatResources is tried first for resource references, so state lists that use theme
        // attributes resolve on older versions; literal colors and failed lookups fall back to the
        // TypedArray's own value, which may be null.
        if (typedArray.hasValue(index)) {
            int resourceId = typedArray.getResourceId(index, 0);
            if (resourceId != 0) {
                ColorStateList value = AppCompatResources.getColorStateList(context, resourceId);
                if (value != null) {
                    return value;
                }
            }
        }
        return typedArray.getColorStateList(index);
    }

    @Nullable
    public static ColorStateList resolveColorStateList(@NonNull Context context, @NonNull TintTypedArray typedArray, @StyleableRes int index) {
        // Uses the same lookup order as the TypedArray overload, for TintTypedArray.
        if (typedArray.hasValue(index)) {
            int resourceId = typedArray.getResourceId(index, 0);
            if (resourceId != 0) {
                ColorStateList value = AppCompatResources.getColorStateList(context, resourceId);
                if (value != null) {
                    return value;
                }
            }
        }
        return typedArray.getColorStateList(index);
    }

    /**
     * @return The converted PorterDuff.Mode.
     */
    public static PorterDuff.Mode toPorterDuffMode(int nativeInt, PorterDuff.Mode defaultMode) {
        // Only the listed integer codes map to a mode; any other code returns defaultMode
        // unchanged.
        switch (nativeInt) {
            case 3:
                return PorterDuff.Mode.SRC_OVER;
            case 5:
                return PorterDuff.Mode.SRC_IN;
            case 9:
                return PorterDuff.Mode.SRC_ATOP;
            case 14:
                return PorterDuff.Mode.MULTIPLY;
            case 15:
                return PorterDuff.Mode.SCREEN;
            case 16:
                return PorterDuff.Mode.ADD;
            default:
                return defaultMode;
        }
    }

    /**
     * Returns the filter for the given tint list and tint mode, or {@code null} if none.
     */
    @Nullable
    public static PorterDuffColorFilter createColorFilter(
            @NonNull Drawable drawable, @Nullable ColorStateList tintList, @Nullable PorterDuff.Mode tintMode) {
        // A filter needs both a tint list and a mode; if either is missing, there is no filter.
        if (tintList == null || tintMode == null) {
            return null;
        }
        // The color is picked for the drawable's current state, or transparent when no state
        // matches, so a new filter is needed after a state change.
        final int color = tintList.getColorForState(drawable.getState(), Color.TRANSPARENT);
        return new PorterDuffColorFilter(color, tintMode);
    }

    @Nullable
    public static Drawable resolveDrawable(@NonNull Context context, @NonNull TypedArray a, @StyleableRes int index) {
        // Same order as resolveColorStateList: an AppCompat lookup by resource id first, then the
        // TypedArray's own drawable.
        if (a.hasValue(index)) {
            int resourceId = a.getResourceId(index, 0);
            if (resourceId != 0) {
                Drawable value = AppCompatResources.getDrawable(context, resourceId);
                if (value != null) {
                    return value;
                }
            }
        }
        return a.getDrawable(index);
    }

    public static void playTogetherWithDuration(@NonNull AnimatorSet animatorSet, @NonNull List<Animator> items) {
        // Finds the longest start delay plus duration among the items: delay 100 with duration
        // 300, and delay 0 with 250, give 400.
        long totalDuration = 0;
        int count = items.size();
        for (int i = 0; i < count; i++) {
            Animator animator = items.get(i);
            long totalItemDuration = animator.getStartDelay() + animator.getDuration();
            totalDuration = Math.max(totalDuration, totalItemDuration);
        }

        // Empty animator that spans the longest item
        Animator buffer = ValueAnimator.ofInt(0, 0);
        buffer.setDuration(totalDuration);
        // Inserting at index 0 changes the caller's list, so items must be modifiable; the set
        // then lasts at least totalDuration.
        items.add(0, buffer);

        animatorSet.playTogether(items);
    }

    @NonNull
    public static Animator createRevealAnimator(@NonNull CircularRevealWidget view, float centerX, float centerY, float maxRadius) {
        // This animator moves the widget's reveal info from its current value to the given center
        // and radius.
        ObjectAnimator animator = ObjectAnimator.ofObject(
                view,
                CircularRevealWidget.CircularRevealProperty.CIRCULAR_REVEAL,
                CircularRevealWidget.CircularRevealEvaluator.CIRCULAR_REVEAL,
                new CircularRevealWidget.RevealInfo(centerX, centerY, maxRadius));
        // Before Lollipop there is no native circular reveal, so only the property animator is
        // returned.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return animator;
        }
        CircularRevealWidget.RevealInfo revealInfo = view.getRevealInfo();
        // The native reveal starts from the widget's current radius, so reveal info must already
        // be set; otherwise this throws IllegalStateException.
        if (revealInfo == null) {
            throw new IllegalStateException("Caller must set a non-null RevealInfo before calling this.");
        }
        float startRadius = revealInfo.radius;
        // The widget is cast to View, so it must be a View subclass; the center coordinates are
        // truncated to whole pixels.
        Animator revealCircle = ViewAnimationUtils.createCircularReveal((View) view, (int) centerX, (int) centerY, startRadius, maxRadius);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(animator, revealCircle);
        return animatorSet;
    }
}
