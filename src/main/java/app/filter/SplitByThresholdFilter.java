/*
 * Picks split positions in a track by summing each element's share of the total length and marking
 * a split each time the running share reaches the threshold.
 */
package app.filter;

import track.TrackData;

import java.util.Arrays;

public class SplitByThresholdFilter implements KmlAttachmentPresenter2 {

  private double threshold;

  public SplitByThresholdFilter(double threshold) {
    this.threshold = threshold;
  }

  @Override
  public long[] split(TrackData track) {
    long indices[] = new long[]{1};
    long[] pointsPerElement = track.getPointsPerElement();
    // if != null: only split at these indices
    long[] invalidPoints = track.getSplitPoints();
    long totalLength = track.getInfo().getTotalLength();
    double weightSum = 0D;
    for (int i = 0; i < pointsPerElement.length; i++) {
      weightSum += (double) pointsPerElement[i] / (double) totalLength;
      if (weightSum >= threshold) {
        if (invalidPoints != null) {
          // When split points are given, a position not found among them is skipped but its share
          // keeps adding up. binarySearch needs that array sorted.
          int f = Arrays.binarySearch(invalidPoints, i + 1);
          if (f < 0) {
            continue;
          }
        }
        // Index 1 is already in the result, so meeting the threshold at i = 0 only resets the sum.
        // For example, threshold 0.5 with points {3,3,4} over a length of 10 gives {1, 2}.
        if (i > 0)
          indices = util.ArrayUtils.append(indices, i + 1);
        weightSum = 0f;
      }
    }
    return indices;
  }

}
