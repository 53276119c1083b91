/*
 * Stand-in for vtm-android's org.oscim.android.MapView, which loads vtm's native library and draws
 * with OpenGL (a GLSurfaceView), neither of which runs under Robolectric. It is compiled with the
 * tests and stands ahead of vtm-android on the test and run class path; the main code compiles
 * against the real vtm-android. It is a plain view that holds vtm's real org.oscim.map.Map
 * (viewport, layers, events, animator): each map update runs the map's frame preparation (the
 * layers' and listeners' events, the animator) on the main looper, and nothing is drawn.
 */
package org.oscim.android;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

import org.oscim.android.canvas.AndroidGraphics;
import org.oscim.backend.CanvasAdapter;
import org.oscim.backend.DateTime;
import org.oscim.backend.DateTimeAdapter;
import org.oscim.core.Tile;
import org.oscim.map.Map;
import org.oscim.renderer.MapRenderer;

public class MapView extends View {

    protected AndroidMap mMap;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        AndroidGraphics.init();
        AndroidAssets.init(context);
        DateTimeAdapter.init(new DateTime());
        CanvasAdapter.dpi = context.getResources().getDisplayMetrics().density * 160f;
        Tile.SIZE = Tile.calculateTileSize();
        mMap = new AndroidMap(this);
        mMap.clearMap();
        mMap.updateMap(false);
    }

    public Map map() {
        return mMap;
    }

    public void onResume() {
        mMap.pausing = false;
        mMap.updateMap(true);
    }

    public void onPause() {
        mMap.pausing = true;
    }

    public void onDestroy() {
        mMap.pausing = true;
        mMap.destroy();
    }

    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        if (width > 0 && height > 0) {
            mMap.viewport().setViewSize(width, height);
            mMap.updateMap(true);
        }
    }

    static class AndroidMap extends Map {
        private final MapView mapView;
        private final Handler handler = new Handler(Looper.getMainLooper());
        private boolean frameRequested;
        boolean pausing;

        private final Runnable frame = new Runnable() {
            @Override
            public void run() {
                frameRequested = false;
                MapRenderer.frametime = System.currentTimeMillis();
                prepareFrame();
            }
        };

        AndroidMap(MapView mapView) {
            this.mapView = mapView;
        }

        @Override
        public int getWidth() {
            return mapView.getWidth();
        }

        @Override
        public int getHeight() {
            return mapView.getHeight();
        }

        @Override
        public int getScreenWidth() {
            return mapView.getResources().getDisplayMetrics().widthPixels;
        }

        @Override
        public int getScreenHeight() {
            return mapView.getResources().getDisplayMetrics().heightPixels;
        }

        @Override
        public void updateMap() {
            updateMap(true);
        }

        @Override
        public void updateMap(boolean redraw) {
            if (pausing || frameRequested) return;
            frameRequested = true;
            handler.post(frame);
        }

        @Override
        public void render() {
            updateMap(true);
        }

        @Override
        public void beginFrame() {
        }

        @Override
        public void doneFrame(boolean needsRedraw) {
            if (needsRedraw) updateMap(true);
        }

        @Override
        public boolean post(Runnable action) {
            return handler.post(action);
        }

        @Override
        public boolean postDelayed(Runnable action, long delay) {
            return handler.postDelayed(action, delay);
        }
    }
}
