/*
 * Builds a MediaRecorder bound to the given Context, using the constructor that takes a Context.
 */
package app.audio;

import android.content.Context;
import android.media.MediaRecorder;

/**
 * Wraps creating {@link MediaRecorder}.
 */
public final class MediaRecorderFactory {

    public static MediaRecorder create(Context context) {
        return new MediaRecorder(context);
    }
}
