// Stand-in for Amplituda's cache parameters (see Amplituda.java).
package com.linc.amplituda;

public final class Cache {
    public final int state;
    public final String key;

    private Cache(int state, String key) {
        this.state = state;
        this.key = key;
    }

    public static Cache withParams(int state, String key) {
        return new Cache(state, key);
    }
}
