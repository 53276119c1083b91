// Stand-in for Google Maps' GoogleMap (play-services-maps, not served by Maven Central): the map
// that MapView hands its callers. No map engine runs here, so MapView never hands one out; it has
// the members its callers use.
package com.google.android.gms.maps;

import android.graphics.Bitmap;

public final class GoogleMap {
    public static final int MAP_TYPE_HYBRID = 4;

    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    public interface SnapshotReadyCallback {
        void onSnapshotReady(Bitmap snapshot);
    }

    private GoogleMap() {
    }

    public void moveCamera(CameraUpdate update) {
    }

    public void setMapType(int type) {
    }

    public void setOnMapLoadedCallback(OnMapLoadedCallback callback) {
    }

    public void snapshot(SnapshotReadyCallback callback) {
    }
}
