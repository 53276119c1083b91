/*
 * A transparent-background confirm dialog: positiveButton only dismisses, and negativeButton has
 * no listener from this class until setActionCallback attaches one. That listener runs the
 * callback and then dismisses. setDescription fills titleText after calling show() on it, and
 * setDialogTitle writes to messageText.
 */
package app.dialog2

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import androidx.appcompat.app.AppCompatDialog
import app.binding.DialogBinding
import app.extensions.getLayoutInflater
import app.extensions.show

class ConfirmDialog(
  context: Context,
  private val binding: DialogBinding = DialogBinding.inflate(context.getLayoutInflater()),
  private val cancelable: Boolean
) : AppCompatDialog(context) {

  init {
    setContentView(binding.root)
    setCancelable(cancelable)
    window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    binding.positiveButton.setOnClickListener(::onCloseClick)
  }

  fun setActionCallback(actionCallback: () -> Unit) {
    binding.negativeButton.setOnClickListener { view ->
      onActionClick(actionCallback, view)
    }
  }

  fun setDescription(description: String) {
    binding.titleText.show()
    binding.titleText.text = description
  }

  private fun onActionClick(actionCallback: () -> Unit, view: View) {
    // If the callback throws, dismiss is never reached.
    actionCallback.invoke()
    dismiss()
  }

  private fun onCloseClick(view: View) {
    dismiss()
  }

  fun setDialogTitle(title: String) {
    binding.messageText.text = title
  }

}
