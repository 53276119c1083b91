package com.gardavio.artos.milchat.flow.map.maps.ruler

class MapBaseMeasureRulerPresenter
