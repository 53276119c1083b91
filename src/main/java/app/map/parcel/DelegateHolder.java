/*
 * Holds a single static BaseCoordinatesInput that can be set once and never replaced or cleared.
 */
package app.map.parcel;

import delegates.BaseCoordinatesInput;

import com.google.android.gms.common.internal.Preconditions;

public final class DelegateHolder {

    private static BaseCoordinatesInput delegate;

    private DelegateHolder() {
        super();
    }

    // Only the first delegate is kept; later calls are ignored.
    public static void setDelegate(BaseCoordinatesInput delegateIn) {
        if (delegate != null) {
            return;
        }
        // A null argument makes checkNotNull throw, so the holder stays empty and a later non-null
        // call can still set it.
        delegate = Preconditions.checkNotNull(delegateIn, "delegate must not be null");
    }

}
