// Stand-in for the rendered icon of the mil-sym library (armyc2.c2sd.renderer.utilities), which no
// registry serves: the bitmap that MilStdIconRenderer drew.
package armyc2.c2sd.renderer.utilities;

import android.graphics.Bitmap;
import android.graphics.Point;

public class ImageInfo {
    private final Bitmap image;

    public ImageInfo(Bitmap image) {
        this.image = image;
    }

    public Bitmap getImage() {
        return image;
    }

    /** The symbol's anchor in the image: the middle of the drawn square. */
    public Point getCenterPoint() {
        return new Point(image.getWidth() / 2, image.getHeight() / 2);
    }
}
