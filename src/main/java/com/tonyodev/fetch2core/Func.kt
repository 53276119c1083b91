/*
 * Callback with a single method that receives one result of type R.
 */
package com.tonyodev.fetch2core

fun interface Func<R> {
    fun call(result: R)
}
