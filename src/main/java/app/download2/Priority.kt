/*
 * How urgently a Request is taken; every new Request starts at NORMAL.
 */
package app.download2

enum class Priority {
    NORMAL,
    HIGH
}
