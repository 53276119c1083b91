/*
 * Two-way side choice between LEFT and RIGHT.
 */
package com.gardavio.artos.milchat.model

enum class Orientation { LEFT, RIGHT }
