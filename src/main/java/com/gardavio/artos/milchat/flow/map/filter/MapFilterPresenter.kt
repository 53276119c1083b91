/*
 * An empty class with no members or behaviour of its own.
 */
package com.gardavio.artos.milchat.flow.map.filter

class MapFilterPresenter
