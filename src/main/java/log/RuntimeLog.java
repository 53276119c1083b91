/*
 * Static logging helpers that prefix each class tag with TRuntime. and cap the result at 23
 * characters before Android O. They write to android.util.Log only when Log.isLoggable allows the
 * level for that tag.
 */
package log;

import android.os.Build;
import android.util.Log;

public final class RuntimeLog
{
    private RuntimeLog()
    {
    }

    // Log tags longer than 23 characters are rejected before API 26
    private static String concatTag(String prefix, String tag)
    {

        String result = prefix + tag;
        // Example: classTag ConnectionManagerX gives TRuntime.ConnectionManagerX, 27 characters,
        // cut to TRuntime.ConnectionMana; the 9-character prefix leaves room for 14 tag
        // characters.
        if (result.length() > 23)
        {
            result = result.substring(0, 23);
        }
        return result;
    }

    public static void debug(String classTag, String message, Object object)
    {
        String tag = buildTag(classTag);
        // String.format runs only after the level check, so disabled debug logging skips the
        // formatting.
        if (Log.isLoggable(tag, Log.DEBUG))
        {
            Log.d(tag, String.format(message, object));
        }
    }

    public static void debugArgs(String classTag, String message, Object... args)
    {
        String tag = buildTag(classTag);
        if (Log.isLoggable(tag, Log.DEBUG))
        {
            Log.d(tag, String.format(message, args));
        }
    }

    public static void error(String classTag, String message, Throwable throwable)
    {
        String tag = buildTag(classTag);
        if (Log.isLoggable(tag, Log.ERROR))
        {
            // Unlike the other methods, message is logged as given without String.format, and
            // Log.e appends the throwable's stack trace.
            Log.e(tag, message, throwable);
        }
    }

    private static String buildTag(String classTag)
    {
        String tag;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O)
        {
            tag = concatTag("TRuntime.", classTag);
        } else
        {
            tag = "TRuntime." + classTag;
        }
        return tag;
    }

    public static void info(String classTag, String message, Object object)
    {
        String tag = buildTag(classTag);
        if (Log.isLoggable(tag, Log.INFO))
        {
            Log.i(tag, String.format(message, object));
        }
    }

    public static void warn(String classTag, String message, Object object)
    {
        String tag = buildTag(classTag);
        if (Log.isLoggable(tag, Log.WARN))
        {
            Log.w(tag, String.format(message, object));
        }
    }
}
