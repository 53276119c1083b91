/*
 * Immutable settings built through Builder. The constructor copies both values out of the builder,
 * so a built object keeps them even if the builder is changed and reused afterwards.
 */
package app.config3;

public class FirebaseRemoteConfigSettings {

    private final long a;
    private final long minimumFetchInterval;

    public long a() {
        return this.a;
    }

    public long getMinimumFetchInterval() {
        return this.minimumFetchInterval;
    }

    private FirebaseRemoteConfigSettings(Builder builder) {
        this.a = builder.a;
        this.minimumFetchInterval = builder.minimumFetchInterval;
    }

    public static class Builder {
        /**
         * Builder has no setter for a, so every built object gets 60 here.
         */
        private long a = 60;
        private long minimumFetchInterval = com.google.firebase.remoteconfig.internal.m_2.j;

        public Builder() {
        }

        public FirebaseRemoteConfigSettings build() {
            return new FirebaseRemoteConfigSettings(this);
        }

        public Builder setMinimumFetchInterval(long interval) {
            // Zero is accepted and only negative values throw; after a throw the previously set
            // interval stays in place.
            if (interval < 0) {
                throw new IllegalArgumentException("Minimum interval between fetches has to be a non-negative number. " + interval + " is an invalid argument");
            } else {
                this.minimumFetchInterval = interval;
                return this;
            }
        }
    }
}
