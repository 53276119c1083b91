/*
 * Holds barcode scanner settings, built through a chainable builder either directly or via the
 * companion's DSL-style invoke. The builder starts from defaults (all formats, camera 0, timeout
 * 0, autofocus on, no beep, zoom 1) and only overrides what the caller sets.
 */
package app.barcode

class ScanOptions(
    val formats: IntArray,
    val cameraId: Int,
    val timeout: Int?,
    val autoFocus: Boolean,
    val beep: Boolean,
    val zoom: Float,
    val inverted: Boolean,
    val pureBarcode: Boolean,
    val tryHarder: Boolean
) {

    class ScanOptionsBuilder {

        private var formats: List<BarcodeFormat> = listOf(BarcodeFormat.FORMAT_ALL_FORMATS)
        private var cameraId = 0
        private var timeout: Int? = 0
        private var autoFocus = true
        private var beep = false
        private var zoom = 1f
        private var inverted: Boolean = false
        private var pureBarcode: Boolean = false
        private var tryHarder: Boolean = false

        /**
         * Each setter returns the builder itself through apply, so calls can be chained in any
         * order before build.
         */
        fun setFormats(formats: List<BarcodeFormat>) = apply { this.formats = formats }

        fun setCameraId(cameraId: Int) = apply { this.cameraId = cameraId }

        fun setTimeout(timeout: Int?) = apply { this.timeout = timeout }

        fun setAutoFocus(autoFocus: Boolean) = apply { this.autoFocus = autoFocus }

        fun setBeep(beep: Boolean) = apply { this.beep = beep }

        fun setZoom(zoom: Float) = apply { this.zoom = zoom }

        fun setPureBarcode(pureBarcode: Boolean) = apply { this.pureBarcode = pureBarcode }

        fun setTryHarder(tryHarder: Boolean) = apply { this.tryHarder = tryHarder }

        /**
         * Converts the format list to its int values, e.g. the default single-element list becomes
         * a one-element array holding FORMAT_ALL_FORMATS.value.
         */
        fun build(): ScanOptions {
            return ScanOptions(
                formats = formats.map { format -> format.value }.toIntArray(),
                cameraId = cameraId,
                timeout = timeout,
                autoFocus = autoFocus,
                beep = beep,
                zoom = zoom,
                inverted = inverted,
                pureBarcode = pureBarcode,
                tryHarder = tryHarder
            )
        }
    }

    companion object {
        /**
         * Lets callers write ScanOptions { setBeep(true) }: a fresh builder is configured by the
         * lambda and built, so no settings carry over between calls.
         */
        operator fun invoke(func: ScanOptionsBuilder.() -> Unit): ScanOptions {
            val builder = ScanOptionsBuilder()
            builder.func()
            return builder.build()
        }
    }
}
