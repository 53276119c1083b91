/*
 * Tile sizing helpers that work from zoom levels and display density. Each zoom-based method first
 * rounds the zoom down to a half step and then picks a value from a descending threshold table.
 * scaleForZoom multiplies its zoom multiplier by densityScale, whose tile size comes from
 * tileSizeForDensity. computeSampleSize derives a downscaled tile size capped at a pixel budget.
 * The bitmap helpers turn an Android Bitmap into PNG bytes and then into an oscim Bitmap.
 */
package app.map.render;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import org.oscim.backend.CanvasAdapter;

public class TileUtils {

    public static double toleranceForZoom(double zoom) {
        // Rounds down to the nearest 0.5. For example, zoom 12.7 gives floor(25.4) / 2 = 12.5,
        // which returns 1.0E-5. Zoom 14 and above gives 1.0E-6, and zoom below 3 gives 0.8.
        double halfStepZoom = Math.floor(zoom * 2.0d) / 2.0d;
        if (halfStepZoom >= 15.0d) {
            return 1.0E-6d;
        }
        if (halfStepZoom >= 14.0d) {
            return 1.0E-6d;
        }
        if (halfStepZoom >= 13.0d) {
            return 1.0E-5d;
        }
        if (halfStepZoom >= 12.0d) {
            return 1.0E-5d;
        }
        if (halfStepZoom >= 11.0d) {
            return 1.0E-4d;
        }
        if (halfStepZoom >= 10.0d) {
            return 5.0E-4d;
        }
        if (halfStepZoom >= 9.0d) {
            return 0.001d;
        }
        if (halfStepZoom >= 7.0d) {
            return 0.01d;
        }
        if (halfStepZoom >= 5.0d) {
            return 0.1d;
        }
        return halfStepZoom >= 3.0d ? 0.5d : 0.8d;
    }

    // Shrinks the tile size by the given scale factors and caps the pixel count at maxPixels.
    public static int[] computeSampleSize(int tileX, int tileY, float maxLod, double positionRelativeToTile, double containerWidth, double scaleX, double scaleY, int maxPixels) {
        // The 1.0E-12 floor avoids dividing by zero, and the outer max keeps each factor at least
        // 1 so the result never upscales.
        float scaleFactorHeight = (float) Math.max(1.0d, containerWidth / Math.max(1.0E-12d, scaleY));
        float scaleFactorWidth = (float) Math.max(1.0d, positionRelativeToTile / Math.max(1.0E-12d, scaleX));
        float sampleY = Math.max(maxLod, scaleFactorHeight);
        float sampleX = Math.max(maxLod, scaleFactorWidth);
        // The width is divided by sampleY, and the height by sampleX. Each result is at least 1.
        int scaledWidth = Math.max(1, Math.round(((float) tileX) / sampleY));
        int scaledHeight = Math.max(1, Math.round(((float) tileY) / sampleX));
        // The product is computed in long so that large tiles cannot overflow int. For example, a
        // 512x512 tile with factors of 2 gives 256x256 = 65536. With maxPixels 16384 the ratio is
        // sqrt(4) = 2, which gives 128x128.
        if (((long) scaledWidth) * ((long) scaledHeight) > maxPixels) {
            double ratio = Math.sqrt(((double) (((long) scaledWidth) * ((long) scaledHeight))) / ((double) maxPixels));
            scaledWidth = Math.max(1, Math.round((float) (((double) tileX) / (((double) sampleY) * ratio))));
            scaledHeight = Math.max(1, Math.round((float) (((double) tileY) / (((double) sampleX) * ratio))));
        }
        return new int[]{scaledWidth, scaledHeight};
    }

    public static float scaleForZoom(double newZoom, Context context) {
        float multiplier;
        // Same half-step rounding as toleranceForZoom. For example, zoom 12.3 gives 12.0, which is
        // in the 11 band, so the multiplier is 6.
        double halfStepZoom = Math.floor(newZoom * 2.0d) / 2.0d;
        if (halfStepZoom >= 15.0d) {
            multiplier = 3.0f;
        } else {
            if (halfStepZoom >= 13.0d) {
                multiplier = 4.0f;
            } else {
                if (halfStepZoom >= 11.0d) {
                    multiplier = 6.0f;
                } else if (halfStepZoom >= 9.0d) {
                    multiplier = 8.0f;
                } else if (halfStepZoom >= 7.0d) {
                    multiplier = 10.0f;
                } else {
                    multiplier = 12.0f;
                }
            }
        }
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // At density 2 the tile size is 512 and densityScale is 256 * 2 / 512 = 1, so zoom 12.3
        // gives 6.0.
        return multiplier * densityScale(displayMetrics.density, getTileSize(context));
    }

    public static float densityScale(float density, int tileSize) {
        // At density 1.4 the tile size is 256, so the result is 1.4. At density 3 the tile size is
        // 512, so the result is 1.5.
        return (256.0f * density) / ((float) tileSize);
    }

    public static int tileSizeForDensity(float density) {
        // Densities below 1.5 use 256-pixel tiles, and the rest use 512-pixel tiles.
        return density < 1.5f ? 256 : 512;
    }

    public static int getTileSize(Context ctx) {
        return tileSizeForDensity(ctx.getResources().getDisplayMetrics().density);
    }

    /**
     * Returns null for a null bitmap. Otherwise it compresses the whole bitmap to PNG in memory.
     */
    public static byte[] toPngBytes(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        try {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
            return byteArrayOutputStream.toByteArray();
        } finally {
            // A failure while closing is only logged, so the bytes already returned are kept.
            try {
                byteArrayOutputStream.close();
            } catch (IOException e) {
                Log.w(TileUtils.class.getSimpleName(), "Failed to close bitmap compression byte stream", e);
            }
        }
    }

    /**
     * Converts by a PNG round trip at the source bitmap's width and height.
     */
    public static org.oscim.backend.canvas.Bitmap bitmapToImage(Bitmap bitmap) throws IOException {
        if (bitmap == null) {
            return null;
        }
        byte[] bytes = toPngBytes(bitmap);
        org.oscim.backend.canvas.Bitmap image = bytes != null ? CanvasAdapter.decodeBitmap(new ByteArrayInputStream(bytes), bitmap.getWidth(), bitmap.getHeight(), 100) : null;
        // The input bitmap is recycled after decoding, so callers must not use it after this
        // returns.
        bitmap.recycle();
        return image;
    }

}
