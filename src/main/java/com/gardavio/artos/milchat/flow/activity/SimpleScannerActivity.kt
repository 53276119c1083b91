/*
 * Scans QR codes with the camera in one of two modes, chosen by the launching intent's action, and
 * returns the decoded text to the caller as an activity result. onCreate uses the action to choose
 * between a bare full-screen scanner and the server start-work layout with its buttons, and
 * handleResult uses it to choose the result code. onResume registers the handler and starts the
 * camera, and onPause stops it.
 */
package com.gardavio.artos.milchat.flow.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import com.google.zxing.BarcodeFormat
import com.google.zxing.Result
import com.gardavio.artos.milchat.R
import me.dm7.barcodescanner.zxing.ZXingScannerView

class SimpleScannerActivity : AppCompatActivity(), ZXingScannerView.ResultHandler {

    /**
     * Null until onCreate assigns it for a known action, so onPause and onResume use safe calls.
     */
    private var scannerView: ZXingScannerView? = null

    /**
     * Runs when a code is decoded; finish runs for any action, so one scan ends the activity, and
     * an unknown action leaves the result unset.
     */
    override fun handleResult(rawResult: Result?) {
        when (intent.action) {
            "open_user_qr_code_scanner" -> {
                val intent = Intent()
                intent.putExtra("QR_CODE_RESULT", rawResult?.text)
                // Result code 1 marks a user code and code 2 below marks a server code; the extra
                // is null when rawResult is null.
                setResult(1, intent)
            }
            "open_server_configuration_scanner" -> {
                val intent = Intent()
                intent.putExtra("QR_CODE_RESULT", rawResult?.text)
                setResult(2, intent)
            }
        }
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Both scanning actions have a scannerView; the camera calls in onPause and onResume do
        // nothing otherwise.
        when (intent.action) {
            "open_user_qr_code_scanner" -> {
                scannerView = ZXingScannerView(this)
                scannerView!!.setAutoFocus(true)
                scannerView!!.setFormats(listOf(BarcodeFormat.QR_CODE))
                scannerView!!.setAspectTolerance(0.5f)

                setContentView(scannerView!!)
            }
            "open_server_configuration_scanner" -> {
                setContentView(R.layout.fragment_onboarding_start_work)
                // The start-work screen holds the camera view that reads a server's code.
                scannerView = findViewById<ZXingScannerView>(R.id.server_scanner_view)!!
                scannerView!!.setFormats(listOf(BarcodeFormat.QR_CODE))
                val closeButtonView = findViewById<ImageView>(R.id.button_return)!!
                // Closing sets no result, so the caller gets the platform default,
                // RESULT_CANCELED.
                closeButtonView.setOnClickListener {
                    finish()
                }
                val buttonCreate = findViewById<Button>(R.id.button_create_new_server)!!
                // Result code 3, with no QR_CODE_RESULT extra, asks the caller to create a server
                // instead.
                buttonCreate.setOnClickListener {
                    val intent = Intent()
                    setResult(3, intent)
                    finish()
                }
            }
            else -> setContentView(scannerView)
        }

    }

    override fun onPause() {
        super.onPause()
        // Releases the camera while the activity is not in the foreground.
        scannerView?.stopCamera()
    }

    override fun onResume() {
        super.onResume()
        // The handler is set before the camera starts, so decoded codes reach handleResult.
        scannerView?.setResultHandler(this)
        scannerView?.startCamera()
    }

    companion object IntentLauncher {

        private fun createIntent(context: Context): Intent {
            return Intent(context,
                SimpleScannerActivity::class.java)
        }

        /**
         * The action strings set by these builders must match the ones that onCreate and
         * handleResult switch on.
         */
        fun createServerConfigurationIntent(context: Context) : Intent {
            val intent = createIntent(context)
            intent.action = "open_server_configuration_scanner"
            return intent
        }

        fun createUserQrCodeIntent(context: Context) : Intent {
            val intent = createIntent(context)
            intent.action = "open_user_qr_code_scanner"
            return intent
        }

    }

}
