/*
 * Groups string helpers for URL detection and extraction, HTTP-to-WebSocket conversion, path
 * cleanup, coordinate formatting and timestamped file names. It also maps symbol dimension and
 * hostility codes to localised labels. The label mappers resolve strings through the given Context
 * and return the input unchanged when no case matches.
 */
package app.analytics2

import android.content.Context
import app.config.DefaultChatConstants
import com.gardavio.artos.milchat.R
import com.gardavio.artos.dradanix.model.nato.params.NatoHostilityType
import com.gardavio.artos.dradanix.model.nato.params.dimension.WarfightingDimension
import java.text.DecimalFormatSymbols
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object TextHelper {

    private val URL_PATTERN =
        "(http|https)://([\\w_-]+(?:(?:\\.[\\w_-]+)+))([\\w.,@?^=%&:/~+#-]*[\\w@?^=%&/~+#-])?".toRegex()

    private val WEBSOCKET_URL_PATTERN = "^(wss?)://".toRegex()

    private val AMBIGUOUS_CHARS: String = "[^iIl1\\.,']"

    fun isUrl(string: String): Boolean {
        return URL_PATTERN.containsMatchIn(string)
    }

    fun extractUrl(string: String): String {
        // first() throws NoSuchElementException when nothing matches, so check isUrl first.
        return URL_PATTERN.findAll(string).first().value
    }

    fun removeWhitespace(string: String): String {
        return string.replace("\\s".toRegex(), "")
    }

    fun stripRootPrefix(path: String?): String? {
        var cleaned = path
        if (cleaned?.startsWith("/root/") == true) {
            // substring(5) drops "/root" but keeps the slash, so "/root/a/b" becomes "/a/b".
            cleaned = cleaned.substring(5)
        }
        return cleaned
    }

    fun toWebSocketUrl(serverUrl: String): String {
        val wsUrl = serverUrl.replaceFirst("^http(s?)://".toRegex(), "ws$1://")
        val baseWithPath = wsUrl.trimEnd('/')
        return baseWithPath + DefaultChatConstants.instance.websocketPath
    }

    fun isWebSocketUrl(string: String): Boolean {
        return WEBSOCKET_URL_PATTERN.containsMatchIn(string)
    }

    fun dimensionLabel(dimension: String, context: Context): String {
        return when (dimension) {

            WarfightingDimension.Space.signStr ->
                context.getString(R.string.label_space)

            WarfightingDimension.Air.signStr ->
                context.getString(R.string.label_air)

            WarfightingDimension.Ground.signStr ->
                context.getString(R.string.label_ground)

            WarfightingDimension.SeaSurface.signStr ->
                context.getString(R.string.label_sea_surface)

            WarfightingDimension.SeaSubSurface.signStr ->
                context.getString(R.string.label_sea_subsurface)

            WarfightingDimension.SOF.signStr ->
                context.getString(R.string.label_sof)

            WarfightingDimension.Other.signStr ->
                context.getString(R.string.label_other)
            WarfightingDimension.Unknown.signStr ->
                context.getString(R.string.label_unknown)
            else -> dimension
        }
    }

    fun formatCoordinate(coordinate: Double): String {
        // Rounds to two decimals, subtracts 60 from values of 60 or more, then replaces the
        // decimal separator with '-'. For example, 61.237 becomes 61.24, then 1.24, then "1-24"
        // where the separator is '.'. String.format and DecimalFormatSymbols both use the default
        // locale, so the replaced character is the one printed.
        val cleanedCoordinate =
            (Math.round(coordinate * 100) / 100.0)
                .let { value ->
                    if (value >= 60.0) value - 60.0 else value
                }
        val separator = DecimalFormatSymbols.getInstance().decimalSeparator
        val rawString = String.format("%.2f", cleanedCoordinate)
        return rawString.replace(separator, '-')
    }

    fun mediaFileName(): String {
        // Locale.US keeps the timestamp digits ASCII whatever the device locale.
        val timeStamp: String =
            SimpleDateFormat(
                DefaultChatConstants.instance.dateFormatPattern,
                Locale.US
            ).format(Date())
        return "MEDIA_$timeStamp"
    }

    fun fileName(): String {
        val timeStamp: String =
            SimpleDateFormat(
                DefaultChatConstants.instance.dateFormatPattern,
                Locale.US
            ).format(Date())
        return "FILE_$timeStamp"
    }

    fun hostilityLabel(hostility: String, context: Context): String {
        // The two literal strings are matched before the signStr cases, so they win if a signStr
        // equals either.
        return when (hostility) {
            "#0068C1" -> context.getString(R.string.label_friend)
            "#FF0000" -> context.getString(R.string.label_hostile)
            NatoHostilityType.Neutral.signStr -> context.getString(R.string.label_neutral)
            NatoHostilityType.Hostile.signStr -> context.getString(R.string.label_hostile)
            NatoHostilityType.Friend.signStr -> context.getString(R.string.label_friend)
            NatoHostilityType.Unknown.signStr -> context.getString(R.string.label_hostility_unknown)
            else -> hostility
        }
    }
}
