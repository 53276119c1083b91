/*
 * Declares LayerInfoPresenter, a class with no members or state.
 */
package com.gardavio.artos.milchat.flow.map.layers.info

class LayerInfoPresenter
