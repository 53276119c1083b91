/*
 * Holds fixed barcode scanner settings: a format bit mask, an enabled flag and an executor. They
 * are built through the nested Builder and compared by value, so equal settings give equal hash
 * codes.
 */
package app.barcode2;

import com.google.android.gms.common.internal.Objects;

import java.util.concurrent.Executor;

public class BarcodeScannerOptions {
    private final int formatFlags;

    private final boolean enabled;

    private final Executor executor;

    BarcodeScannerOptions(int formatFlags, boolean enabled, Executor executor, GeolocationPointHolder listener, OptionsExtension extension) {
        this.formatFlags = formatFlags;
        this.enabled = enabled;
        this.executor = executor;
    }

    public final int getFormat() {
        return formatFlags;
    }

    public final GeolocationPointHolder getListener() {
        return null;
    }

    public final Executor getExecutor() {
        return this.executor;
    }

    public final boolean isEnabled() {
        return enabled;
    }

    @Override
    public boolean equals(Object object) {
        if (object == this) {
            return true;
        } else if (!(object instanceof BarcodeScannerOptions)) {
            return false;
        } else {
            BarcodeScannerOptions barcodeScannerOptions = (BarcodeScannerOptions) object;
            // Objects.equal compares the executors without failing on null, so two options that
            // both have a null executor match.
            return formatFlags == barcodeScannerOptions.formatFlags
                    && this.enabled == barcodeScannerOptions.enabled
                    && Objects.equal(this.executor, barcodeScannerOptions.executor)
                    && Objects.equal(null, null);
        }
    }

    @Override
    public int hashCode() {
        // Hashes the same fields that equals compares, which keeps equal options on equal hash
        // codes.
        return Objects.hashCode(formatFlags, this.enabled, this.executor, null);
    }

    public static class Builder {
        private boolean enabled;

        private Executor executor;

        /**
         * Starts at 0, and enabled starts false and executor null, so a fresh Builder that is
         * built at once yields options with an empty mask.
         */
        private int formatFlags = 0;

        public BarcodeScannerOptions build() {
            return new BarcodeScannerOptions(formatFlags, enabled, executor, null, null);
        }

        /**
         * Replaces any earlier mask instead of adding to it. The first flag is taken as is and
         * each extra flag is ORed in, so setFormats(1, 4, 16) gives 21 and a later setFormats(2)
         * leaves 2.
         */
        public Builder setFormats( int formatFlag,  int... more) {
            formatFlags = formatFlag;
            if (more != null) {
                for (int i = 0; i < more.length; i++) {
                    formatFlags |= more[i];
                }
            }
            return this;
        }
    }
}
