// Stand-in for Amplituda's success callback (see Amplituda.java).
package com.linc.amplituda.callback;

import com.linc.amplituda.AmplitudaResult;

public interface AmplitudaSuccessListener<T> {
    void onSuccess(AmplitudaResult<T> result);
}
