/*
 * Realm model stored under the class name GridSetting; because every constructor parameter has a
 * default, there is a no-argument constructor for Realm.
 */
package app.track.style

import io.realm.RealmObject
import io.realm.annotations.RealmClass

@RealmClass(name = "GridSetting")
open class TrackStyle(
    color: Int = 0,
    thickness: Int = 0,
    enabled: Boolean = false
) : RealmObject() {
    var color = color

    var thickness = thickness

    var isEnabled = enabled
}
