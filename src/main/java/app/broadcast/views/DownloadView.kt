package app.broadcast.views

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import app.analytics2.Analytics
import app.analytics2.formatFileSize
import app.binding.DownloadItemBinding
import com.gardavio.artos.milchat.widget.DownloadButtonView
import java.util.Locale

/**
 * A custom view that shows a downloadable file with a download button.
 *
 * ## Display Components:
 * - **Status Text**: File name
 * - **File Title**: File size and extension information
 * - **Download Button**: Button that starts or cancels the download
 *
 * ## Download Management:
 * - **Start Download**: Starts the download when the file is not downloaded
 * - **Cancel Download**: Cancels an ongoing download
 */
class DownloadView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : RelativeLayout(context, attrs, defStyleAttr) {

    private val binding = DownloadItemBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Sets up download event listeners for user interaction.
     *
     * The button action depends on its current state; cancelling is reported to analytics.
     *
     * @param startClickListener Callback invoked when download should begin
     * @param cancelClickListener Callback invoked when download should be cancelled
     */
    fun setDownloadListeners(startClickListener: OnClickListener, cancelClickListener: OnClickListener) {
        binding.downloadButton.setOnActionButtonClickListener {
            // Taps are handled according to the button's current state. Any state other than
            // downloading or not downloaded ignores the tap.
            when (binding.downloadButton.state) {
                DownloadButtonView.State.DOWNLOADING -> {
                    Analytics.logEvent(Analytics.AnalyticsEvent.cancelDownoad)
                    // The button is switched back before the cancel listener runs, so the listener
                    // already sees the reset state. Only cancelling is logged to analytics.
                    binding.downloadButton.setState(DownloadButtonView.State.NOT_DOWNLOADED)
                    cancelClickListener.onClick(it)
                }

                DownloadButtonView.State.NOT_DOWNLOADED -> {
                    // The button is set to downloading before the start listener runs. A second
                    // tap therefore goes to the cancel branch instead of starting again.
                    binding.downloadButton.setState(DownloadButtonView.State.DOWNLOADING)
                    startClickListener.onClick(it)
                }

                else -> {}
            }
        }
    }

    /**
     * Switches the download button to the downloading state.
     */
    fun startDownload() {
        // Changes only the button state and does not call the start listener. This covers
        // downloads that were started elsewhere.
        binding.downloadButton.setState(DownloadButtonView.State.DOWNLOADING)
    }

    /**
     * Binds file information to the view for display.
     *
     * This method updates the text fields with file details and resets
     * the download button to the not downloaded state.
     *
     * @param name The file name to display
     * @param size The file size in bytes
     * @param extension The file extension for type indication
     */
    @SuppressLint("SetTextI18n")
    fun bindFile(name: String, size: Long, extension: String) {
        binding.statusText.text = name
        val fileSize = formatFileSize(size).uppercase(Locale.ROOT)
        val upperExtension = extension.uppercase(Locale.ROOT)
        binding.titleText.text = "$fileSize $upperExtension"
        // Every bind resets the button to not downloaded. For a download already running, call
        // startDownload after bindFile, not before.
        binding.downloadButton.setState(DownloadButtonView.State.NOT_DOWNLOADED)
    }
}
