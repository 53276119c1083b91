package app.restore.credential;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import app.runtime.DefaultConstructorMarker;
import app.runtime.Intrinsics;
import app.safeparcel.BaseParcelable;

/**
 * Request passed to {@link RestoreClient#fetch}.
 *
 * This class is a Parcelable wrapper around a Bundle that contains the actual
 * request parameters.
 */
public final class FetchRequest extends BaseParcelable {

    /**
     * Creates a new FetchRequest with the specified bundle.
     *
     * @param bundle The bundle containing the request parameters
     */
    public FetchRequest(final Bundle bundle) {
        // A null bundle is rejected here under the name requestBundle. This includes one left null
        // by createFromParcel when the parcel has no field 1.
        Intrinsics.checkNotNullParameter(bundle, "requestBundle");
        this.bundle = bundle;
    }

    /**
     * Gets the bundle containing the request parameters.
     * This is non-null as enforced by the constructor.
     *
     * @return The request parameters bundle
     */
    public final Bundle getBundle() {
        // Returns the held Bundle itself, so changes made through it appear in the next
        // writeToParcel.
        return this.bundle;
    }

    /**
     * Writes this object to a Parcel for inter-process communication.
     *
     * @param dest The Parcel to write to
     * @param flags Additional flags about how the object should be written
     */
    @Override public void writeToParcel(Parcel dest, int flags) {
        Intrinsics.checkNotNullParameter(dest, "dest");
        // Writing is delegated so it stays beside the matching read in the creator.
        FetchRequestCreator.write(this, dest, flags);
    }

    private final Bundle bundle;

    /**
     * Companion object of this class.
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    public static final FetchRequest.Companion companion = new FetchRequest.Companion(null);

    /**
     * The Parcelable creator for this class.
     */
    public static final Parcelable.Creator<FetchRequest> CREATOR = new FetchRequestCreator();
}
