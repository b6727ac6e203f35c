package unnamed;

import java.lang.reflect.Field;

public class ReflectionUtil {

    /**
     * Reads a field declared on clazz, even a private one, from target. It returns null when clazz
     * is null, when the field is missing, or when any Throwable is thrown.
     */
    public static Object getFieldValue(Object target, Class<?> clazz, String fieldName) {
        if (clazz == null) {
            return null;
        } else {
            try {
                Field field = clazz.getDeclaredField(fieldName);
                field.setAccessible(true);
                return field.get(target);
            } catch (Throwable t) {
                return null;
            }
        }
    }
}
