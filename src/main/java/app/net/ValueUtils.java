/*
 * Utility check that returns true when the argument is null or a String equal to "". Any other
 * object, including a non-String value, returns false.
 */
package app.net;

public abstract class ValueUtils {

    public static boolean isEmpty(Object str) {
        return (str == null || "".equals(str));
    }

}
