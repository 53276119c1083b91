/*
 * A Handler subclass whose no-argument constructor always binds to the main looper; the other two
 * constructors pass the given looper and callback straight to Handler.
 */
package app.android;

import android.os.Handler;
import android.os.Looper;

public class MainLooperHandler extends Handler {

    private final Looper mainLooper = Looper.getMainLooper();

    public MainLooperHandler() {
        // Binds to the main looper, whichever thread constructs it.
        super(Looper.getMainLooper());
    }

    public MainLooperHandler(Looper looper) {
        super(looper);
    }

    public MainLooperHandler(Looper looper, Callback callback) {
        super(looper, callback);
    }

}
