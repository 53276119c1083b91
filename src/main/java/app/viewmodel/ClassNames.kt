/*
 * Null-safe wrapper: null for a null argument, otherwise the result of c().
 */
package app.viewmodel

fun nameOf(b: sb.b_2<*>?): String? = b?.c()
