/*
 * Holds the navigation arguments for a lock fragment and rebuilds them from a Bundle. fromBundle
 * reads each of the three keys independently and falls back to the constructor's defaults when a
 * key is absent. A key that is present but holds null for an enum argument throws instead of using
 * the default.
 */
package lock

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.gardavio.artos.milchat.model.LockFlow
import com.gardavio.artos.milchat.model.LockTab
import java.io.Serializable

data class NewLockFragmentArgs(
    val allowTypeSwitch: Boolean = true,
    val defaultTab: LockTab = LockTab.CODE,
    val flow: LockFlow = LockFlow.CREATE
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): NewLockFragmentArgs {
            // Lets the bundle load the app's argument classes when it unparcels stored values.
            bundle.setClassLoader(NewLockFragmentArgs::class.java.classLoader)
            val allowTypeSwitch: Boolean
            // getBoolean would return false for a missing key, so containsKey is needed to keep
            // the default of true.
            if (bundle.containsKey("allowTypeSwitch")) {
                allowTypeSwitch = bundle.getBoolean("allowTypeSwitch")
            } else {
                allowTypeSwitch = true
            }

            val defaultTab: LockTab
            if (bundle.containsKey("defaultTab")) {
                // Throws UnsupportedOperationException when LockTab is neither Parcelable nor
                // Serializable; an enum passes because Java enums are Serializable.
                if (!Parcelable::class.java.isAssignableFrom(LockTab::class.java) && !Serializable::class.java.isAssignableFrom(
                        LockTab::class.java
                    )
                ) {
                    throw UnsupportedOperationException(LockTab::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }

                // The nullable cast throws ClassCastException for a stored value of another type,
                // while a stored null falls through to the IllegalArgumentException.
                defaultTab = bundle["defaultTab"] as LockTab?
                    ?: throw IllegalArgumentException("Argument \"defaultTab\" is marked as non-null but was passed a null value.")
            } else {
                defaultTab = LockTab.CODE
            }

            val flow: LockFlow
            if (bundle.containsKey("flow")) {
                if (!Parcelable::class.java.isAssignableFrom(LockFlow::class.java) && !Serializable::class.java.isAssignableFrom(
                        LockFlow::class.java
                    )
                ) {
                    throw UnsupportedOperationException(LockFlow::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }

                // Same rules as defaultTab: a value of the wrong type fails the cast, and an
                // explicit null throws.
                flow = bundle["flow"] as LockFlow?
                    ?: throw IllegalArgumentException("Argument \"flow\" is marked as non-null but was passed a null value.")
            } else {
                flow = LockFlow.CREATE
            }

            return NewLockFragmentArgs(allowTypeSwitch, defaultTab, flow)
        }
    }
}
