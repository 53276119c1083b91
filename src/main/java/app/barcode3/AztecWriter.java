/*
 * Turns text into an Aztec code and draws it into a bit matrix of at least the requested size.
 * encode reads the optional hints: charset, error-correction percent (default 33) and layer count
 * (default 0). buildAztec checks the format and passes everything to c_2.d. renderMatrix then
 * scales the resulting modules by a whole-number factor and centers them with padding.
 */
package app.barcode3;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.Writer;

import java.nio.charset.Charset;
import java.util.Map;

import s4.a_2;
import s4.c_2;

import t4.b_2;

/**
 * This object renders an Aztec code as a bit matrix.
 *
 */
public final class AztecWriter implements Writer {

    private static b_2 buildAztec(String contents,
                                             BarcodeFormat format,
                                             int width,
                                             int height,
                                             Charset charset,
                                             int eccPercent,
                                             int layers) {
        // The format check runs before any encoding, so a non-AZTEC format fails fast with
        // IllegalArgumentException.
        if (format != BarcodeFormat.AZTEC) {
            throw new IllegalArgumentException("Can only encode AZTEC, but got " + format);
        }
        return renderMatrix(c_2.d(contents,
                eccPercent,
                layers,
                charset), width, height);
    }

    /**
     * Scales the code's matrix up to the requested size and centers it.
     */
    private static b_2 renderMatrix(a_2 matrix, int width, int height) {
        b_2 originalMatrix = matrix.a();
        // A null result from a() ends rendering with IllegalStateException before any arithmetic
        // divides by its dimensions.
        if (originalMatrix == null) {
            throw new IllegalStateException();
        }
        int matrixWidth = originalMatrix.h();
        int matrixHeight = originalMatrix.g();
        // Clamping the output to at least the code's own size keeps scale at 1 or more.
        int outputWidth = Math.max(width, matrixWidth);
        int outputHeight = Math.max(height, matrixHeight);

        // Example: a 23×23 code asked for 100×80 gets scale min(4, 3) = 3 and a 69×69 drawing,
        // with left padding 15 and top padding 5. Pixels left over from integer division go to the
        // margins.
        int scale = Math.min(outputWidth / matrixWidth, outputHeight / matrixHeight);
        int leftPadding = (outputWidth - (matrixWidth * scale)) / 2;
        int topPadding = (outputHeight - (matrixHeight * scale)) / 2;

        b_2 newMatrix = new b_2(outputWidth, outputHeight);
        for (int inputY = 0, outputY = topPadding; inputY < matrixHeight; inputY++, outputY += scale) {
            // Each module whose e is true is passed to k with its output corner and the scale for
            // both sides.
            for (int inputX = 0, outputX = leftPadding; inputX < matrixWidth; inputX++, outputX += scale) {
                if (originalMatrix.e(inputX, inputY)) {
                    newMatrix.k(outputX, outputY, scale, scale);
                }
            }
        }
        return newMatrix;
    }

    @Override
    public b_2 encode(String contents, BarcodeFormat format, int width, int height, Map<EncodeHintType, ?> hints) {
        // Default error correction percentage
        int eccPercent = 33;
        // Default layer count
        int layers = 0;
        Charset charset = null;
        if (hints != null) {
            if (hints.containsKey(EncodeHintType.CHARACTER_SET)) {
                // The hint is read through toString, so either a Charset or a charset name works;
                // an unknown name makes Charset.forName throw.
                charset = Charset.forName(hints.get(EncodeHintType.CHARACTER_SET).toString());
            }
            if (hints.containsKey(EncodeHintType.ERROR_CORRECTION)) {
                // A non-numeric hint value makes parseInt throw NumberFormatException, as does the
                // layers hint below.
                eccPercent = Integer.parseInt(hints.get(EncodeHintType.ERROR_CORRECTION).toString());
            }
            if (hints.containsKey(EncodeHintType.AZTEC_LAYERS)) {
                layers = Integer.parseInt(hints.get(EncodeHintType.AZTEC_LAYERS).toString());
            }
        }
        return buildAztec(contents, format, width, height, charset, eccPercent, layers);
    }

}
