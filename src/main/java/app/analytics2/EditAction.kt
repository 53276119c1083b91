/*
 * Enumerates the three edit kinds: removal, addition and update.
 */
package app.analytics2

enum class EditAction {
    REMOVE, ADD, UPDATE
}
