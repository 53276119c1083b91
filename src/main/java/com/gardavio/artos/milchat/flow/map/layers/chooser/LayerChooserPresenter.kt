/*
 * An empty class: it has no constructor parameters, members or behaviour.
 */
package com.gardavio.artos.milchat.flow.map.layers.chooser

class LayerChooserPresenter
