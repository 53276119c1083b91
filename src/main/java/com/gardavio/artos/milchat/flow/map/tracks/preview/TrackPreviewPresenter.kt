/*
 * Declares an empty class with no fields, methods or supertype.
 */
package com.gardavio.artos.milchat.flow.map.tracks.preview

class TrackPreviewPresenter
