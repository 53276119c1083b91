/*
 * Four relation attitudes, each pairing an internal label with an icon drawable and a title string
 * resource.
 */
package ui.relation

import android.content.Context
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.gardavio.artos.milchat.R

enum class Attitude(private val label: String,
                    @DrawableRes val iconRes: Int,
                    @StringRes private val titleRes: Int)
{
    HOSTILE("hostile",
            R.drawable.rel_foe,
            R.string.rel_title_hostile),
    FRIEND("friend",
           R.drawable.rel_friend,
           R.string.rel_title_friend),
    NEUTRAL("neutral",
            R.drawable.rel_neutral,
            R.string.rel_title_neutral),
    UNKNOWN("unknown",
            R.drawable.rel_unknown,
            R.string.rel_title_unknown);

    /**
     * Resolves titleRes at call time, so the title follows the locale of the given Context.
     */
    fun getLocalizedTitle(context: Context): String = context.getString(titleRes)

    companion object {
        /** The attitudes in the order the objects filter lists them. */
        val lookup: List<Attitude> = values().toList()
    }
}
