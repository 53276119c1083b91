package app.model.color

import io.realm.D3_2
import io.realm.RealmObject
import io.realm.internal.RealmObjectProxy

open class ColoredRealmObject(color: Int? = null) : RealmObject(), D3_2 {
    private var colorValue: Int? = null

    // Reads and writes go through the proxy accessors so managed objects use the stored value
    var color: Int?
        get() = `realmGet$color`()
        set(value) {
            a(value)
        }

    init {
        // On proxy instances, j() runs before the constructor's color is applied through a().
        if (this is RealmObjectProxy) {
            this.j()
        }

        a(color)
    }

    /**
     * Null is stored as given; there is no default color.
     */
    override fun a(value: Int?) {
        this.colorValue = value
    }

    override fun `realmGet$color`(): Int? {
        return this.colorValue
    }
}
