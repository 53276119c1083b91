// Stand-in for Amplituda's result (see Amplituda.java): the amplitudes of an audio file.
package com.linc.amplituda;

import java.util.List;

public final class AmplitudaResult<T> {
    private final List<Integer> amplitudes;

    public AmplitudaResult(List<Integer> amplitudes) {
        this.amplitudes = amplitudes;
    }

    public List<Integer> amplitudesAsList() {
        return amplitudes;
    }
}
