/*
 * Static map from a class to a list of its Field objects, shared by all callers; it is a plain
 * HashMap with no synchronization.
 */
package app.util;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FieldCache {
  public static Map<Class<?>, List<Field>> fieldCache = new HashMap<>();
}
