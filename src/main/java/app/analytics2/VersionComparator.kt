/*
 * Compares dot-separated version strings segment by segment as integers, treating non-numeric
 * segments as 0. When the shared prefix is equal, the longer version wins, so "1.2.0" counts as
 * greater than "1.2".
 */
package app.analytics2

fun String.isVersionGreaterThan(other: String): Boolean {
    val thisVersion = this.split(".").map { it.toIntOrNull() ?: 0 }
    val otherVersion = other.split(".").map { it.toIntOrNull() ?: 0 }

    Logger.log("greaterThanVersion: thisVersion - $thisVersion, otherVersion - $otherVersion")

    for (i in 0 until minOf(thisVersion.size, otherVersion.size)) {
        when {
            thisVersion[i] > otherVersion[i] -> return true
            thisVersion[i] < otherVersion[i] -> return false
        }
    }

    return thisVersion.size > otherVersion.size
}
