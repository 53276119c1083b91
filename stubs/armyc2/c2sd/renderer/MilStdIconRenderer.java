// Stand-in for the MIL-STD-2525 icon renderer of the mil-sym library (armyc2.c2sd.renderer), which
// no registry serves: it draws no symbol art, only a plain square filled with the colour of the
// symbol's affiliation (friend, hostile, neutral, unknown) read from the symbol id.
package armyc2.c2sd.renderer;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.SparseArray;

import armyc2.c2sd.renderer.utilities.ImageInfo;

public class MilStdIconRenderer {
    /** The attribute key of the icon size in pixels. */
    private static final int PIXEL_SIZE = 3;
    private static final int DEFAULT_PIXEL_SIZE = 35;

    private static MilStdIconRenderer instance;
    private boolean ready = false;

    public static synchronized MilStdIconRenderer getInstance() {
        if (instance == null) instance = new MilStdIconRenderer();
        return instance;
    }

    public synchronized void init(Context context, String cacheDir) {
        ready = true;
    }

    public Boolean isReady() {
        return ready;
    }

    public ImageInfo RenderIcon(String symbolID, SparseArray<String> modifiers, SparseArray<String> attributes) {
        if (symbolID == null || symbolID.length() < 4) return null;
        String size = attributes.get(PIXEL_SIZE);
        int pixels = size != null ? Integer.parseInt(size) : DEFAULT_PIXEL_SIZE;
        Bitmap image = Bitmap.createBitmap(pixels, pixels, Bitmap.Config.ARGB_8888);
        image.eraseColor(affiliationColor(symbolID));
        return new ImageInfo(image);
    }

    /** 2525C ids carry the affiliation letter at index 1; 2525D (all digits) the identity digit at index 3. */
    private static int affiliationColor(String symbolID) {
        char c = symbolID.charAt(Character.isDigit(symbolID.charAt(0)) ? 3 : 1);
        switch (c) {
            case 'F': case 'A': case 'D': case 'M': case '2': case '3':
                return 0xFF80E0FF;
            case 'H': case 'S': case 'J': case 'K': case '5': case '6':
                return 0xFFFF8080;
            case 'N': case 'L': case '4':
                return 0xFFAAFFAA;
            default:
                return 0xFFFFFF80;
        }
    }
}
