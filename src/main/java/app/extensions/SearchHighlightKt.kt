/*
 * Finds the first case-insensitive occurrence of a query in some text and returns a
 * SpannableString with that occurrence in bold and, if a colour is given, coloured. With a context
 * count, text more than that many characters before the match is cut and replaced by a prefix; the
 * text after the match is always kept.
 */
package app.extensions

import android.graphics.Typeface
import android.text.Spanned
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan

/**
 * Returns the receiver unchanged for an empty query or no match. Example: "hello world", query
 * "wor", contextChars 2 gives matchStart 6 and windowStart 4, so the snippet is "… o world" and
 * the highlight runs from 4 to 7.
 */
fun CharSequence.highlightMatch(
    query: CharSequence,
    color: Int? = null,
    contextChars: Int? = null,
    prefix: String = "… "
): CharSequence {
    if (query.isEmpty()) return this
    val text = this.toString()
    val q = query.toString()
    val matchStart = text.indexOf(q, ignoreCase = true)
    if (matchStart < 0) return this

    val snippet: String
    val highlightStart: Int
    if (contextChars != null) {
        val windowStart = maxOf(0, matchStart - contextChars)
        snippet = if (windowStart > 0) prefix + text.substring(windowStart) else text.substring(windowStart)
        // The prefix is added only when text was actually cut, so its length shifts the highlight
        // only in that case.
        highlightStart = (matchStart - windowStart) + if (windowStart > 0) prefix.length else 0
    } else {
        snippet = text
        highlightStart = matchStart
    }
    val highlightEnd = highlightStart + q.length

    val span = SpannableString(snippet)
    span.setSpan(StyleSpan(Typeface.BOLD), highlightStart, highlightEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    if (color != null) {
        span.setSpan(ForegroundColorSpan(color), highlightStart, highlightEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
    return span
}
