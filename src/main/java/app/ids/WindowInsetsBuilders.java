/*
 * Returns a new WindowInsets.Builder on each call; that constructor exists on Android only from
 * API level 29.
 */
package app.ids;

import android.view.WindowInsets;

public final class WindowInsetsBuilders {

    public static WindowInsets.Builder newBuilder() {
        return new WindowInsets.Builder();
    }
}
