package com.gardavio.artos.milchat.model.map

import android.os.Parcel
import android.os.Parcelable
import kotlin.math.abs

class GeoCoordinates : Parcelable {
    var deg = 0;
    var min = 0;
    var sec = 0.0
    private var negative = false

    constructor(deg: Int, min: Int, sec: Double) {
        this.deg = deg
        this.negative = deg < 0
        this.min = min
        this.sec = sec
    }

    /**
     * Конструктор класса используя в качестве аргумента координату в десятичных градусах
     */
    constructor(decimalCoordinate: Double) {
        // toInt truncates toward zero, so deg keeps the sign (negative keeps it for -0.5) and min
        // and sec are non-negative. For example, -30.5 gives deg -30, min 30, sec 0.
        deg = decimalCoordinate.toInt()
        negative = decimalCoordinate < 0
        val delta = abs(decimalCoordinate) - abs(deg)
        min = (delta * 60).toInt()
        sec = 60 * ((delta * 60) - min)
    }

    fun toDecimalFormat(): Double {
        // The sign is applied to the fraction, also when deg is 0. For example, (-30, 15, 36) gives
        // -(30 + 0.25 + 0.01) = -30.26.
        return deg + (if (!negative) 1 else -1) * (min / 60.0 + sec / 3600)
    }

    companion object {

        fun fromDecimal(decimalCoordinate: Double): GeoCoordinates {
            return GeoCoordinates(decimalCoordinate)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<GeoCoordinates> = object : Parcelable.Creator<GeoCoordinates> {
            override fun createFromParcel(`in`: Parcel): GeoCoordinates? {
                return if (`in`.readInt() != 0)
                    GeoCoordinates(`in`.readInt(), `in`.readInt(), `in`.readDouble()).apply {
                        negative = `in`.readInt() != 0
                    }
                else
                    null

            }

            override fun newArray(size: Int): Array<GeoCoordinates?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // This must stay in step with createFromParcel, which reads this flag and then the fields.
        dest.writeInt(1)
        dest.writeInt(deg)
        dest.writeInt(min)
        dest.writeDouble(sec)
        dest.writeInt(if (negative) 1 else 0)
    }

    constructor()
}
