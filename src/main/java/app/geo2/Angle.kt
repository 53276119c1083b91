package app.geo2

class Angle() {
    constructor(decimal: Double) : this() {
        // toInt truncates toward zero; the sign stays on degrees and in negative. For 12.5125, minutes are 30
        // and seconds are 45.
        degrees = decimal.toInt()
        negative = decimal < 0
        val tmp = (Math.abs(decimal) - Math.abs(degrees)) * 60
        minutes = tmp.toInt()
        seconds = (tmp - minutes) * 60
    }
    constructor(degrees: Int, minutes: Int, seconds: Double) : this() {
        this.degrees = degrees
        this.negative = degrees < 0
        this.minutes = minutes
        this.seconds = seconds
    }

    var degrees: Int = 0
        private set
    var minutes: Int = 0
        private set
    var seconds: Double = 0.0
        private set
    private var negative: Boolean = false

    fun toDecimal(): Double =
            degrees + (if (!negative) 1 else -1) * ((minutes / 60.0) + seconds / 3600)

    companion object
}
