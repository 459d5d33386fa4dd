/*
 * Writes a value into a reflected field on the given instance, first making the field accessible
 * so that restricted fields can be set.
 */
package plugin.push;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public final class FieldAccessor {
    private static Map<String, Field> fieldCache = new HashMap<String, Field>();

    public static void setFieldValue(Field field, Object instance, Object value) throws IllegalAccessException {
        Object[] args = new Object[0];
        // A null field fails at once with IllegalArgumentException, before any reflective call.
        if (field == null) {
            throw new IllegalArgumentException(String.format("The field must not be null", args));
        }
        if (!field.isAccessible()) {
            field.setAccessible(true);
        } else {
            MethodMatcher.makeAccessible(field);
        }
        field.set(instance, value);
    }
}
