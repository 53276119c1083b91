package app.model.color

import io.realm.ColoredRealmObjectRealmProxyInterface
import io.realm.RealmObject
import io.realm.annotations.RealmClass
import io.realm.annotations.RealmField
import io.realm.internal.RealmObjectProxy

@RealmClass(name = "ToolsSettings")
open class ColoredRealmObject(color: Int? = null) : RealmObject(), ColoredRealmObjectRealmProxyInterface {
    @RealmField("color")
    private var colorValue: Int? = null

    // Reads and writes go through the proxy accessors so managed objects use the stored value
    var color: Int?
        get() = `realmGet$color`()
        set(value) {
            `realmSet$color`(value)
        }

    init {
        // On proxy instances, realm$injectObjectContext() runs before the constructor's color is applied through realmSet$color.
        if (this is RealmObjectProxy) {
            this.`realm$injectObjectContext`()
        }

        `realmSet$color`(color)
    }

    /**
     * Null is stored as given; there is no default color.
     */
    override fun `realmSet$color`(value: Int?) {
        this.colorValue = value
    }

    override fun `realmGet$color`(): Int? {
        return this.colorValue
    }

    fun updateColor(value: Int?) {
        color = value
    }
}
