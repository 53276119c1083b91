package com.gardavio.artos.dradanix.model.nato.params

/** The values one modifier key of a scheme can take, as NatoParamPack.params holds them. */
typealias NatoParams = List<NatoSignModifier>
