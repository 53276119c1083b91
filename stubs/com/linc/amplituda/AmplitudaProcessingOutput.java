// Stand-in for Amplituda's processing result holder (see Amplituda.java).
package com.linc.amplituda;

import com.linc.amplituda.callback.AmplitudaErrorListener;
import com.linc.amplituda.callback.AmplitudaSuccessListener;
import com.linc.amplituda.exceptions.AmplitudaException;

public final class AmplitudaProcessingOutput<T> {
    private final AmplitudaException error;

    AmplitudaProcessingOutput(AmplitudaException error) {
        this.error = error;
    }

    public void get(AmplitudaSuccessListener<T> success, AmplitudaErrorListener failure) {
        // Never calls success, unlike Amplituda once decoding succeeds.
        failure.onError(error);
    }
}
