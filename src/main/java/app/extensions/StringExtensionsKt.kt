package app.extensions

fun String.truncate(maxLength: Int = 50): String {
    var name = this
    if (name.length > maxLength) {
        name = name.substring(0, maxLength)
    }
    return name
}

fun String.removeDots(): String {
    return replace(".", "")
}

/**
 * Trims the string, truncates it to [maxLength] characters and appends [suffix] (default '.').
 * Returns the trimmed string if it's already short enough.
 */
fun String.truncateWithSuffix(maxLength: Int, suffix: Char = '.'): String {
    val trimmed = this.trim()
    if (trimmed.length <= maxLength) return trimmed
    val body = trimmed.take(maxLength).trim()
    return body + suffix
}
