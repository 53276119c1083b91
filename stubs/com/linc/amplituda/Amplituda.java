// Stand-in for Amplituda (com.github.lincollincol:amplituda, an audio waveform decoder built on a
// native FFmpeg library; not served by Maven Central). No decoder runs here: every request ends
// with an AmplitudaException, and callers fall back to showing no waveform.
package com.linc.amplituda;

import android.content.Context;
import com.linc.amplituda.exceptions.AmplitudaException;
import java.io.File;

public final class Amplituda {
    public Amplituda(Context context) {
    }

    public AmplitudaProcessingOutput<File> processAudio(File audio, Compress compress, Cache cache) {
        return new AmplitudaProcessingOutput<>(new AmplitudaException("No audio decoder for " + audio.getName()));
    }
}
