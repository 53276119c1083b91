/*
 * Scans a semicolon-separated asset file line by line and sorts each row whose third field matches
 * the query into one of three public lists, comparing case-insensitively under the root locale.
 * search decodes the file as windows-1251 and only appends, so the lists keep results from earlier
 * calls until the caller empties them.
 */
package app.map.search

import android.content.Context
import app.analytics2.Logger
import com.gardavio.artos.milchat.model.map.Locality
import java.io.BufferedReader
import java.io.InputStreamReader
import java.util.Locale
import kotlin.io.use

class LocalityFileSearcher(private val context: Context, private val poiFile: String) {
    private val charsetName: String = "windows-1251"
    val exactMatches: ArrayList<Locality> = ArrayList()
    val prefixMatches: ArrayList<Locality> = ArrayList()
    val containedMatches: ArrayList<Locality> = ArrayList()

    private fun matchesInfix(
        query: String,
        candidate: String
    ): Boolean = candidate.lowercase(Locale.ROOT).contains(query.lowercase(Locale.ROOT))

    private fun matchesExactly(
        query: String,
        candidate: String
    ): Boolean = candidate.lowercase(Locale.ROOT) == query.lowercase(Locale.ROOT)

    /**
     * Uses the first five fields. Fields at index 3 and 4 are parsed as doubles, so a non-numeric
     * value throws NumberFormatException.
     */
    private fun toLocality(values: List<String>): Locality = Locality(
        values[0],
        values[1],
        values[2],
        values[3].toDouble(),
        values[4].toDouble()
    )

    private fun matchesPrefix(
        query: String,
        candidate: String
    ): Boolean = candidate.lowercase(Locale.ROOT).startsWith(query.lowercase(Locale.ROOT))

    fun search(query: String) {
        BufferedReader(
            InputStreamReader(
                context.assets?.open(poiFile),
                charsetName
            )
        ).use { reader ->
            var line: String? = reader.readLine()
            do {
                // Lines are ';'-separated; the third field is matched against the query.
                val values = line?.split(";")
                values!!
                // The checks stop at the first hit, so a row lands in at most one list. For query
                // "ab", "AB" is exact, "Abc" is a prefix match and "cab" is a substring match.
                try {
                    if (matchesExactly(query, values[2])) {
                        exactMatches.add(toLocality(values))
                    } else if (matchesPrefix(query, values[2])) {
                        prefixMatches.add(toLocality(values))
                    } else if (matchesInfix(query, values[2])) {
                        containedMatches.add(toLocality(values))
                    }
                } catch (e: NumberFormatException) {
                    // A row with unparsable numbers is only logged, and the loop goes on with the
                    // next line.
                    Logger.d("SearchLocalityInAssetFileSystem", e)
                }
                line = reader.readLine()
            } while (line != null)
        }
    }
}
