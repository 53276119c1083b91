/*
 * Sealed Parcelable base, so its subclasses form a closed, known set.
 */
package com.gardavio.artos.milchat.model.map.layer.port

import android.os.Parcelable

sealed class MapObjectFilePortedDto : Parcelable
