package ui.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import moxy.MvpAppCompatDialogFragment

open class SheetDismissDialogFragment : MvpAppCompatDialogFragment() {

    private var allowStateLoss: Boolean = false

    /**
     * Calls the super versions directly, because going through the overridden dismiss() would run
     * tryAnimatedDismiss again instead of closing the dialog.
     */
    private fun dismissDialog() {
        if (allowStateLoss) {
            super.dismissAllowingStateLoss()
        } else {
            super.dismiss()
        }
    }

    private fun hideBottomSheet(behavior: BottomSheetBehavior<*>, allowStateLoss: Boolean) {
        // Stored so that a dismissal deferred until the sheet hides uses the variant the caller
        // asked for.
        this.allowStateLoss = allowStateLoss
        // When the state already equals STATE_HIDDEN, there is no change to wait for, so the dialog is
        // dismissed right away.
        if (behavior.state == BottomSheetBehavior.STATE_HIDDEN) {
            dismissDialog()
            return
        }
        behavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onSlide(bottomSheet: View, slideOffset: Float) {}

            override fun onStateChanged(bottomSheet: View, newState: Int) {
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    dismissDialog()
                }
            }
        })
        behavior.state = BottomSheetBehavior.STATE_HIDDEN
    }

    // Slides a hideable sheet out first; the dialog itself is dismissed once the sheet is hidden
    private fun tryAnimatedDismiss(allowStateLoss: Boolean): Boolean {
        val d = dialog
        if (d is BottomSheetDialog) {
            val behavior = d.behavior
            // Unless the sheet is hideable and the dialog dismisses with animation, the caller falls back to an immediate dismissal.
            if (behavior.isHideable && d.dismissWithAnimation) {
                hideBottomSheet(behavior, allowStateLoss)
                return true
            }
        }
        return false
    }

    override fun dismiss() {
        if (!tryAnimatedDismiss(false)) {
            super.dismiss()
        }
    }

    override fun dismissAllowingStateLoss() {
        if (!tryAnimatedDismiss(true)) {
            super.dismissAllowingStateLoss()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return BottomSheetDialog(requireContext(), theme)
    }
}
