package app.data;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.orm.SugarContext;
import com.orm.SugarDb;
import com.orm.SugarRecord;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import app.notification.tools.AppUtil;

/**
 * Database access through the ORM (Sugar), which ContextInitializer starts.
 */
public class DbQuery {

    /**
     * The ORM's own open database, which SugarContext holds behind a protected getter.
     */
    public static SQLiteDatabase getDatabase() {
        // The protected method is found by name. If the ORM lacks it, this throws
        // IllegalStateException.
        try {
            Method getSugarDb = SugarContext.class.getDeclaredMethod("getSugarDb");
            getSugarDb.setAccessible(true);
            // Needs ContextInitializer.init to have run first, which sets up SugarContext.
            return ((SugarDb) getSugarDb.invoke(SugarContext.getSugarContext())).getDB();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public static <T> List<T> find(Class<T> type, String where, String[] args, String groupBy,
                                   String orderBy, String limit) {
        // Pass-through to the ORM. The where text holds ? placeholders that args fills in order.
        return SugarRecord.find(type, where, args, groupBy, orderBy, limit);
    }

    public static long count(Class<?> type, String where, String[] args) {
        return SugarRecord.count(type, where, args);
    }

    /**
     * Reads every row into a new instance of the type, setting each persistent field from the
     * column that AppUtil.getColumnName names; columns the cursor lacks leave the field as it is.
     * Closes the cursor. The last two arguments are not used (the caller passes null).
     */
    public static <T> List<T> toList(Cursor cursor, Class<T> type, Object unused1, Object unused2) {
        List<T> items = new ArrayList<>();
        try {
            List<Field> fields = AppUtil.getPersistentFields(type);
            while (cursor.moveToNext()) {
                // Each type needs a no-argument constructor. If one is missing, the whole read
                // fails as IllegalStateException, but the cursor is still closed.
                T item = type.getDeclaredConstructor().newInstance();
                for (Field field : fields) {
                    int index = cursor.getColumnIndex(AppUtil.getColumnName(field));
                    // A column the cursor lacks, or SQL NULL, leaves the field at the value the
                    // constructor gave it.
                    if (index < 0 || cursor.isNull(index)) {
                        continue;
                    }
                    field.setAccessible(true);
                    Class<?> fieldType = field.getType();
                    // Only these numeric, boolean and String types are copied. A field of any
                    // other type keeps its constructor value.
                    if (fieldType == long.class || fieldType == Long.class) {
                        field.set(item, cursor.getLong(index));
                    } else if (fieldType == int.class || fieldType == Integer.class) {
                        field.set(item, cursor.getInt(index));
                    } else if (fieldType == boolean.class || fieldType == Boolean.class) {
                        // Booleans are stored as integers, so any nonzero value reads as true.
                        field.set(item, cursor.getInt(index) != 0);
                    } else if (fieldType == double.class || fieldType == Double.class) {
                        field.set(item, cursor.getDouble(index));
                    } else if (fieldType == float.class || fieldType == Float.class) {
                        field.set(item, cursor.getFloat(index));
                    } else if (fieldType == String.class) {
                        field.set(item, cursor.getString(index));
                    }
                }
                items.add(item);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        } finally {
            // Closed even when a row fails, so the caller must not use the cursor afterwards.
            cursor.close();
        }
        return items;
    }
}
