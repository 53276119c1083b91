/*
 * A transparent-background info dialog with one action button, which only dismisses until
 * setActionButton gives it a callback that runs before dismiss. Description setters call show() on
 * binding.title before filling it, and setDialogTitle writes to binding.subtitle. Int overloads
 * resolve resources through context and delegate to the String versions.
 */
package app.dialog2

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.Spanned
import android.view.View
import androidx.appcompat.app.AppCompatDialog
import app.binding.ActionFooterBinding
import app.extensions.getLayoutInflater
import app.extensions.show

class InfoDialog(
  context: Context,
  private val binding: ActionFooterBinding = ActionFooterBinding.inflate(context.getLayoutInflater()),
  private val cancelable: Boolean
) : AppCompatDialog(context) {

  init {
    setContentView(binding.root)
    setCancelable(cancelable)
    window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    // Default behaviour: the action button just closes the dialog.
    binding.action.setOnClickListener(::onCloseClick)
  }

  private fun onActionClick(actionCallback: () -> Unit, view: View) {
    actionCallback.invoke()
    dismiss()
  }

  private fun onCloseClick(view: View) {
    dismiss()
  }

  fun setActionButton(titleRes: Int, actionCallback: () -> Unit) {
    val title = context.getString(titleRes)
    setActionButton(title, actionCallback)
  }

  /**
   * Each call replaces the action button's previous listener, including the one from init.
   */
  fun setActionButton(title: String, actionCallback: () -> Unit) {
    binding.action.text = title
    binding.action.setOnClickListener { view ->
      onActionClick(actionCallback, view)
    }
  }

  /**
   * Resolving through getString drops resource styling; use the Spanned overload to keep spans.
   */
  fun setActionDescription(descriptionRes: Int) {
    setActionDescription(context.getString(descriptionRes))
  }

  fun setActionDescription(description: String) {
    binding.title.show()
    binding.title.text = description
  }

  fun setActionDescription(description: Spanned) {
    binding.title.show()
    binding.title.text = description
  }

  fun setDialogTitle(title: String) {
    binding.subtitle.text = title
  }

  fun setDialogTitle(titleRes: Int) {
    setDialogTitle(context.getString(titleRes))
  }

}
