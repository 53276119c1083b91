// Stand-in for the WaveformSeekBar library (com.masoudss.lib, not served by Maven Central): where
// the bars stand in the view's height.
package com.masoudss.lib.utils;

public enum WaveGravity {
    TOP, CENTER, BOTTOM
}
