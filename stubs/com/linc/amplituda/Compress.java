// Stand-in for Amplituda's compression parameters (see Amplituda.java).
package com.linc.amplituda;

public final class Compress {
    public final int type;
    public final int preferredSamplesPerSecond;

    private Compress(int type, int preferredSamplesPerSecond) {
        this.type = type;
        this.preferredSamplesPerSecond = preferredSamplesPerSecond;
    }

    public static Compress withParams(int type, int preferredSamplesPerSecond) {
        return new Compress(type, preferredSamplesPerSecond);
    }
}
