// Stand-in for Amplituda's error callback (see Amplituda.java).
package com.linc.amplituda.callback;

import com.linc.amplituda.exceptions.AmplitudaException;

public interface AmplitudaErrorListener {
    void onError(AmplitudaException exception);
}
