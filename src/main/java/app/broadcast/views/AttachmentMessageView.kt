/*
 * Builds a one-row preview of a covered message. bind writes the sender name, then picks a label
 * and an icon by message subtype, and hands single file attachments to bindFileAttachment, which
 * chooses by parsed file type. The small helper methods each set an image and tint, then show one
 * of icon or fileIcon and hide the other. bind resets the background, tint and icon visibility
 * before branching, so state from an earlier bind does not carry into the new one.
 */
package app.broadcast.views

import com.gardavio.artos.milchat.R
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import app.binding.ShapeAvatarRowBinding
import app.extensions.parseColor
import app.extensions.getThemeColor
import app.extensions.hide
import app.extensions.makeInvisible
import app.extensions.show
import app.image.ImageLoader
import app.analytics2.Logger
import e9.SymbolImageCache
import com.bumptech.glide.Glide
import com.google.android.material.shape.CornerFamily
import com.gardavio.artos.milchat.data.db.entity.chat.attachment.MessageAttachmentInfo
import com.gardavio.artos.milchat.model.chat.SupportedFileType
import com.gardavio.artos.milchat.model.chat.message.CoveredMessage
import com.gardavio.artos.milchat.model.chat.message.CoveredMessage.Contact
import com.gardavio.artos.milchat.model.chat.message.CoveredMessage.FileAttachment
import com.gardavio.artos.milchat.model.chat.message.CoveredMessage.GeoPoint
import com.gardavio.artos.milchat.model.chat.message.CoveredMessage.GeolocationBroadcast
import com.gardavio.artos.milchat.model.chat.message.CoveredMessage.CydaZoObject
import com.gardavio.artos.milchat.model.chat.message.CoveredMessage.CydaZoObjectList
import com.gardavio.artos.milchat.model.chat.message.CoveredMessage.MultipleFileAttachment
import com.gardavio.artos.milchat.model.chat.message.CoveredMessage.Reply
import com.gardavio.artos.milchat.model.chat.message.CoveredMessage.Text
import com.gardavio.artos.milchat.model.map.`object`.MilSymbol

/**
 * Shows a preview of a covered message: the sender name, a short text and an icon
 * that depends on the message type.
 *
 * This view displays various message types including:
 * - Reply and text messages with their comment
 * - Contact shares with user avatars
 * - Geo points, geolocation broadcasts and CYDAZO object lists with type icons
 * - CYDAZO symbols with rendered images
 * - File attachments with type-specific icons or image previews
 * - Track data with color coding
 */
class AttachmentMessageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : RelativeLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated with attachToParent true, so the layout's views become children of this
     * RelativeLayout; every method below writes through these bindings.
     */
    private val binding = ShapeAvatarRowBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Sets the label and icon for one attachment from the type parsed out of its attachment
     * string; metadata is read only in the GPX branch, for the track color.
     */
    private fun bindFileAttachment(attachment: FileAttachment, metadata: MessageAttachmentInfo?) {
        val fileType = SupportedFileType.parse(attachment.attachment)
        when (fileType) {
            SupportedFileType.UNKNOWN -> {
                binding.name.text = context.getString(R.string.file)
                showUnknownIcon()
            }

            SupportedFileType.MEDIA_IMAGE -> {
                binding.name.text = context.getString(R.string.images)
                setImageIcon(attachment.attachment)
            }

            SupportedFileType.MEDIA_VIDEO -> {
                binding.name.text = context.getString(R.string.video)
                setImageIcon(attachment.attachment)
            }

            SupportedFileType.MEDIA_AUDIO -> {
                binding.name.text = context.getString(R.string.audio)
                // Audio shows a fixed drawable tinted with the warning color rather than a loaded
                // preview.
                binding.icon.setImageResource(R.drawable.ic_ok)
                binding.icon.setColorFilter(context.getThemeColor(R.attr.colorWarning))
                binding.icon.show()
                binding.fileIcon.makeInvisible()
            }

            SupportedFileType.KML -> {
                binding.name.text = context.getString(R.string.layer)
                showLayerIcon()
            }

            SupportedFileType.KMZ -> {
                binding.name.text = context.getString(R.string.kmz)
                showLayerIcon()
            }

            SupportedFileType.LAYER -> {
                binding.name.text = context.getString(R.string.shared)
                showDocumentIcon()
            }

            SupportedFileType.GPX -> {
                binding.name.text = context.getString(R.string.track)
                // A null metadata, trackInfo or color leaves the icon untinted, because bind
                // cleared the color filter before branching.
                setTrackInfo(metadata?.trackInfo?.color)
            }
        }
    }

    /**
     * Same steps as showDocumentIcon with a different drawable: tint with the warning color, then
     * move visibility from fileIcon to icon.
     */
    private fun showLayerIcon() {
        binding.icon.setImageResource(R.drawable.ic_dpoi)
        binding.icon.setColorFilter(context.getThemeColor(R.attr.colorWarning))
        binding.icon.show()
        binding.fileIcon.makeInvisible()
    }

    private fun showDocumentIcon() {
        binding.icon.setImageResource(R.drawable.ic_dpoi_document)
        binding.icon.setColorFilter(context.getThemeColor(R.attr.colorWarning))
        binding.icon.show()
        binding.fileIcon.makeInvisible()
    }

    /**
     * Only tints fileIcon, keeping whatever image it already holds, and swaps visibility from icon
     * to fileIcon.
     */
    private fun showUnknownIcon() {
        binding.fileIcon.setColorFilter(context.getThemeColor(R.attr.colorWarning))
        binding.icon.makeInvisible()
        binding.fileIcon.show()
    }

    /**
     * The attachment string is passed straight to Glide as the load source, so a file path or URI
     * gives a thumbnail of the image or video.
     */
    private fun setImageIcon(attachment: String) {
        // The background is removed so the rounded thumbnail is not drawn over a square frame.
        binding.iconLayout.background = null
        // getDimension returns pixels for the current density; that value is used directly as the
        // radius of all four corners.
        val pixelSize = context.resources.getDimension(R.dimen.circle_avatar_small)
        binding.icon.shapeAppearanceModel = binding.icon.shapeAppearanceModel.toBuilder()
            .setAllCorners(CornerFamily.ROUNDED, pixelSize).build()
        // The same placeholder is shown while loading and when the load fails, and centerCrop
        // fills the icon bounds.
        Glide.with(this).load(attachment)
            .placeholder(R.drawable.ic_image_placeholder).error(R.drawable.ic_image_placeholder)
            .centerCrop().into(binding.icon)
        binding.icon.show()
        binding.fileIcon.makeInvisible()
    }

    /**
     * Draws the path icon on a square background; parseColor runs only when a color string is
     * present.
     */
    private fun setTrackInfo(color: String?) {
        binding.iconLayout.background = ContextCompat.getDrawable(context, R.drawable.bg_square3)
        binding.icon.setImageResource(R.drawable.ic_path)
        color?.let {
            binding.icon.setColorFilter(color.parseColor())
        }
        binding.icon.show()
        binding.fileIcon.makeInvisible()
    }

    /**
     * Binds a covered message with the name of its sender.
     * Chooses the text and icon based on the message type.
     *
     * @param username The sender name to display
     * @param coveredMessage The message object containing the content
     * @param metadata Optional attachment metadata (e.g. the track color)
     */
    fun bind(username: String, coveredMessage: CoveredMessage, metadata: MessageAttachmentInfo?) {
        // The sender name goes into the time view; the message label is written to the name view
        // in the branches below.
        binding.time.text = username
        // Resets the background, tint and visibility of the three icon views that the branches
        // below may change. Without this, a previous message type's icon or tint would remain.
        binding.iconLayout.background = ColorDrawable(Color.TRANSPARENT)
        binding.icon.clearColorFilter()
        binding.iconLayout.show()
        binding.icon.show()
        binding.fileIcon.makeInvisible()
        binding.cydazoIcon.makeInvisible()
        when (coveredMessage) {
            is Reply -> {
                binding.name.text = coveredMessage.comment
                // Reply and Text show only their comment, and the whole icon area is hidden.
                binding.iconLayout.hide()
            }
            is Text -> {
                binding.name.text = coveredMessage.comment
                binding.iconLayout.hide()
            }
            is Contact -> {
                binding.name.text = context.getString(R.string.contact)
                // The avatar is loaded by user id into icon with no placeholder argument.
                ImageLoader.loadUserAvatar(context, coveredMessage.userId, binding.icon)
            }
            is GeoPoint -> {
                binding.name.text = context.getString(R.string.point)
                binding.icon.setImageResource(R.drawable.ic_cydazo_map_pin_warning)
                binding.icon.setColorFilter(context.getThemeColor(R.attr.colorWarning))
            }
            is CydaZoObject -> {
                // Symbols are drawn in the separate cydazoIcon view, while the regular icon is
                // hidden.
                binding.iconLayout.background = ContextCompat.getDrawable(context, R.drawable.bg_square3)
                binding.icon.makeInvisible()
                binding.cydazoIcon.show()
                binding.name.text = context.getString(R.string.`object`)
                val symbol = MilSymbol.get(coveredMessage.symbolId)
                // With no cached bitmap for the symbol the method returns here, leaving cydazoIcon
                // visible without setting a new image.
                val source = SymbolImageCache.getBitmap(symbol) ?: return
                // Scale the bitmap down by a factor of 1.75
                val scaleFactor = 1.75
                // Each side is divided by 1.75 and truncated. For example, a 140 by 100 bitmap
                // becomes 80 by 57, since 100 / 1.75 = 57.14. Passing false turns off bilinear
                // filtering during scaling.
                val scaledBitmap = Bitmap.createScaledBitmap(
                    source,
                    (source.width / scaleFactor).toInt(),
                    (source.height / scaleFactor).toInt(),
                    false
                )
                binding.cydazoIcon.setImageBitmap(scaledBitmap)
            }
            is CydaZoObjectList -> {
                binding.name.text = context.getString(R.string.object_list)
                binding.icon.setImageResource(R.drawable.ic_avatar_cydazo_document_warning)
                binding.icon.setColorFilter(context.getThemeColor(R.attr.colorWarning))
            }
            is GeolocationBroadcast -> {
                binding.name.text = context.getString(R.string.location)
                binding.icon.setImageResource(R.drawable.ic_avatar_map_marker)
                binding.icon.setColorFilter(context.getThemeColor(R.attr.colorWarning))
            }
            is FileAttachment -> {
                bindFileAttachment(coveredMessage, metadata)
            }
            is MultipleFileAttachment -> {
                // Only the first attachment is previewed. An empty list yields an empty string,
                // which selects the unknown-file icon below.
                val filename = coveredMessage.attachments.firstOrNull().orEmpty()
                // A comment that is empty or only whitespace falls back to the generic files
                // label.
                binding.name.text = coveredMessage.comment.ifBlank {
                    context.getString(R.string.files)
                }
                if (filename.isNotEmpty()) {
                    setImageIcon(filename)
                } else {
                    showUnknownIcon()
                }
            }
            else -> {
                // Unmatched subtypes are only logged. The name text is not set here, so it keeps
                // whatever it held before, while the icons stay in their reset state.
                Logger.trackError("setReplyIcon: else - $coveredMessage")
            }
        }
    }
}
