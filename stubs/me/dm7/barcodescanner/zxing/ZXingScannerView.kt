// Stand-in for the camera view of dm77's barcodescanner (ZXingScannerView): the camera is a
// device, which this host has not. What the camera sees is the picture in [ZXingScannerView.picture]
// (null: nothing in view). Once the camera starts, the view decodes that picture for real with
// ZXing's MultiFormatReader, limited to the formats it was given, and hands what it read to its
// result handler.
package me.dm7.barcodescanner.zxing

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.widget.FrameLayout
import com.google.zxing.BarcodeFormat
import com.google.zxing.BinaryBitmap
import com.google.zxing.DecodeHintType
import com.google.zxing.MultiFormatReader
import com.google.zxing.NotFoundException
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.Result
import com.google.zxing.common.HybridBinarizer

class ZXingScannerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    interface ResultHandler {
        fun handleResult(rawResult: Result?)
    }

    private var resultHandler: ResultHandler? = null
    private var formats: List<BarcodeFormat> = BarcodeFormat.values().toList()
    private var running = false

    fun setAutoFocus(autoFocus: Boolean) {}

    fun setAspectTolerance(tolerance: Float) {}

    fun setFormats(formats: List<BarcodeFormat>) {
        this.formats = formats
    }

    fun setResultHandler(handler: ResultHandler?) {
        resultHandler = handler
    }

    fun startCamera() {
        running = true
        val frame = picture ?: return
        post { if (running) decode(frame)?.let { resultHandler?.handleResult(it) } }
    }

    fun stopCamera() {
        running = false
    }

    private fun decode(frame: Bitmap): Result? {
        val pixels = IntArray(frame.width * frame.height)
        frame.getPixels(pixels, 0, frame.width, 0, 0, frame.width, frame.height)
        val image = BinaryBitmap(HybridBinarizer(RGBLuminanceSource(frame.width, frame.height, pixels)))
        return try {
            MultiFormatReader().decode(image, mapOf(DecodeHintType.POSSIBLE_FORMATS to formats))
        } catch (e: NotFoundException) {
            null
        }
    }

    companion object {
        /** What the camera sees. */
        @JvmStatic
        var picture: Bitmap? = null
    }
}
