// Stand-in for the rendered icon of the mil-sym library (armyc2.c2sd.renderer.utilities), which no
// registry serves: the bitmap that MilStdIconRenderer drew.
package armyc2.c2sd.renderer.utilities;

import android.graphics.Bitmap;

public class ImageInfo {
    private final Bitmap image;

    public ImageInfo(Bitmap image) {
        this.image = image;
    }

    public Bitmap getImage() {
        return image;
    }
}
