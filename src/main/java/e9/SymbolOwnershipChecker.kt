/*
 * Allows editing for type 16383 always, for 703 and 11 only when the user is the author, and never
 * otherwise, including null.
 */
package e9

object SymbolOwnershipChecker {
    fun canEdit(userId: String, buildingType: Int?, authorId: String): Boolean {
        return when (buildingType) {
            16383 -> true
            703 -> userId == authorId
            11 -> userId == authorId
            else -> false
        }
    }
}
