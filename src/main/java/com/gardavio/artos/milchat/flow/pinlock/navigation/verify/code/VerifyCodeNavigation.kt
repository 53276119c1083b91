/*
 * Builds the NavDirections for moving from the verify-code screen to the lock-code screen. The
 * private constructor leaves newLockAction on the ActionFactory companion as the only way to get
 * an instance. It wraps three settings in ActionVerifyCodeToNewLock, which reports the action id
 * and packs the settings into a Bundle under the keys allowTypeSwitch, defaultTab and flow. equals
 * and hashCode give value equality over those same three fields.
 */
package com.gardavio.artos.milchat.flow.pinlock.navigation.verify.code

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.gardavio.artos.milchat.R
import com.gardavio.artos.milchat.model.LockFlow
import com.gardavio.artos.milchat.model.LockTab
import java.io.Serializable

class VerifyCodeNavigation private constructor() {

    private class ActionVerifyCodeToNewLock(
        private val allowTypeSwitch: Boolean = true,
        private val defaultTab: LockTab = LockTab.CODE,
        private val flow: LockFlow = LockFlow.CREATE,
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_verify_code_fragment_to_lock_code_fragment

        override fun getArguments(): Bundle {
                val result = Bundle()
                result.putBoolean("allowTypeSwitch", this.allowTypeSwitch)
                // Parcelable is checked before Serializable. If a type is neither, its key is left
                // out of the bundle entirely. The same rule applies to flow below.
                if (Parcelable::class.java.isAssignableFrom(LockTab::class.java)) {
                    result.putParcelable("defaultTab", this.defaultTab as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(LockTab::class.java)) {
                    result.putSerializable("defaultTab", this.defaultTab as Serializable)
                }

                if (Parcelable::class.java.isAssignableFrom(LockFlow::class.java)) {
                    result.putParcelable("flow", this.flow as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(LockFlow::class.java)) {
                    result.putSerializable("flow", this.flow as Serializable)
                }

                return result
            }

        override fun equals(other: Any?): Boolean {
            // Two actions are equal when all three settings match, whatever their instance
            // identity.
            if (this === other) return true
            if (other !is ActionVerifyCodeToNewLock) return false

            if (allowTypeSwitch != other.allowTypeSwitch) return false
            if (defaultTab != other.defaultTab) return false
            if (flow != other.flow) return false

            return true
        }

        override fun hashCode(): Int {
            // Example: with allowTypeSwitch true, Boolean.hashCode gives 1231. The next step gives
            // 31*1231 = 38161 plus the tab's hash, and that sum is multiplied by 31 again before
            // the flow's hash is added.
            var result = allowTypeSwitch.hashCode()
            result = 31 * result + defaultTab.hashCode()
            result = 31 * result + flow.hashCode()
            return result
        }

        override fun toString(): String {
            return "ActionVerifyCodeToNewLock(allowTypeSwitch=$allowTypeSwitch, defaultTab=$defaultTab, flow=$flow)"
        }
    }

    companion object ActionFactory {
        /**
         * The fragment calls this with CODE and CHANGE and keeps allowTypeSwitch at true.
         */
        fun newLockAction(
            allowTypeSwitch: Boolean = true,
            defaultTab: LockTab = LockTab.CODE,
            flow: LockFlow = LockFlow.CREATE,
        ): NavDirections = ActionVerifyCodeToNewLock(allowTypeSwitch, defaultTab, flow)
    }
}
