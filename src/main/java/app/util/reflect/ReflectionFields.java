/*
 * Reads a field by reflection and then sets it to null on the target. takeField returns the value
 * the field held before it was cleared. If the field does not exist or cannot be accessed, a stack
 * trace is printed and null is returned.
 */
package app.util.reflect;

import java.lang.reflect.Field;

public class ReflectionFields {

    private ReflectionFields() {
    }

    public static Object takeField(Class<?> clazz, Object target, String fieldName) {
        return readField(clazz, target, fieldName, true);
    }

    /**
     * getDeclaredField looks only at fields declared on clazz itself, not on its superclasses.
     * setAccessible lets the code read and write private fields.
     */
    private static Object readField(Class<?> clazz, Object target, String fieldName, boolean reset) {
        try {
            Field recyclerView = clazz.getDeclaredField(fieldName);
            recyclerView.setAccessible(true);
            Object obj = recyclerView.get(target);

            // The value has already been read at this point, so clearing the field does not affect
            // what is returned.
            if (reset) {
                recyclerView.set(target, null);
            }

            return obj;
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        // Also reached when a lookup or access error was caught. Callers therefore cannot tell a
        // failed read from a field that really held null.
        return null;
    }
}
