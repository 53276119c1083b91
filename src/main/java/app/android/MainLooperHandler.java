package app.android;

import android.os.Handler;
import android.os.Looper;

public class MainLooperHandler extends Handler {

    /**
     * This is read on every construction, whichever looper the handler actually runs on.
     */
    private final Looper mainLooper = Looper.getMainLooper();

    public MainLooperHandler() {
        // Binds to the calling thread's looper, not necessarily mainLooper.
        super();
    }

    public MainLooperHandler(Looper looper) {
        super(looper);
    }

    public MainLooperHandler(Looper looper, Callback callback) {
        super(looper, callback);
    }

}
