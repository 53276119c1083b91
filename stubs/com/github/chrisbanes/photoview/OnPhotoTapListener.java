// Stand-in for PhotoView's tap listener (com.github.chrisbanes, not served by Maven Central).
package com.github.chrisbanes.photoview;

import android.widget.ImageView;

public interface OnPhotoTapListener {
    /** A tap on the photo, at x and y as fractions of the view's width and height. */
    void onPhotoTap(ImageView view, float x, float y);
}
