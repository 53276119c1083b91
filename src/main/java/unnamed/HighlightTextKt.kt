/*
 * Sets a TextView's text to a string resource with a second string resource shown in bold inside
 * it. Only the first occurrence is bolded, or with highlightAll every non-overlapping occurrence.
 */
package unnamed

import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.style.StyleSpan
import android.widget.TextView
import androidx.annotation.StringRes

/// @param highlightAll - true to highlight all occurrences in the string
fun TextView.highlightMatches(
    @StringRes resId: Int,
    @StringRes nameResId: Int,
    highlightAll: Boolean = false
) {
    val text = context.getString(resId)
    val name = context.getString(nameResId)

    val spannable = SpannableString(text)
    // An empty name is skipped, since its zero length would never move the search loop forward.
    if (name.isNotEmpty()) {
        var highlightStart = text.indexOf(name)
        if (!highlightAll && highlightStart >= 0) {
            spannable.setSpan(
                StyleSpan(Typeface.BOLD),
                highlightStart,
                highlightStart + name.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        } else if (highlightAll) {
            while (highlightStart >= 0) {
                spannable.setSpan(
                    StyleSpan(Typeface.BOLD),
                    highlightStart,
                    highlightStart + name.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                // The search resumes after the match, so overlaps are skipped: both names in anna
                // and anna turn bold, but in aaa with aa only the first one does.
                highlightStart = text.indexOf(name, highlightStart + name.length)
            }
        }
    }


    this.text = spannable
}
