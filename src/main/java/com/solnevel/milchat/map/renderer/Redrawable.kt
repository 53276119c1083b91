/*
 * Declares one no-argument redraw method that implementers provide.
 */
package com.solnevel.milchat.map.renderer

interface Redrawable {
    fun redraw()
}
