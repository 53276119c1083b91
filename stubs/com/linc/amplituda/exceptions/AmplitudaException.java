// Stand-in for Amplituda's error (see ../Amplituda.java).
package com.linc.amplituda.exceptions;

public class AmplitudaException extends Exception {
    public AmplitudaException(String message) {
        super(message);
    }
}
