/*
 * A transparent-background dialog built on DialogButtonsBinding, where the positive button only
 * dismisses until setActionButton replaces its listener with one that runs a callback and then
 * dismisses. setSecondaryButton does the same for the negative button. The description setters
 * call show() on buttonSummarySubstractedFromAll10 before writing to it. Int overloads resolve
 * string resources through context and delegate to the String versions. Setters can be called in
 * any order after construction, and a later call replaces the listener an earlier one set.
 */
package app.dialog2

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.Spanned
import android.view.View
import androidx.appcompat.app.AppCompatDialog
import app.binding.DialogButtonsBinding
import app.extensions.getLayoutInflater
import app.extensions.show

class ActionDialog(
  context: Context,
  private val binding: DialogButtonsBinding = DialogButtonsBinding.inflate(context.getLayoutInflater()),
  private val cancelable: Boolean
) : AppCompatDialog(context) {

  init {
    setContentView(binding.root)
    setCancelable(cancelable)
    // Clears the window's default background so only the inflated layout is drawn.
    window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    binding.buttonPositive.setOnClickListener(::onCloseClick)
  }

  private fun onActionClick(actionCallback: () -> Unit, view: View) {
    // The callback runs before dismiss, so if it throws, the dialog stays open.
    actionCallback.invoke()
    dismiss()
  }

  private fun onSecondaryClick(actionCallback: () -> Unit, view: View) {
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

  fun setSecondaryButton(titleRes: Int, actionCallback: () -> Unit) {
    val title = context.getString(titleRes)
    setSecondaryButton(title, actionCallback)
  }

  /**
   * Replaces the close-only listener set in init.
   */
  fun setActionButton(title: String, actionCallback: () -> Unit) {
    binding.buttonPositive.text = title
    binding.buttonPositive.setOnClickListener { view ->
      onActionClick(actionCallback, view)
    }
  }

  open fun setSecondaryButton(title: String, actionCallback: () -> Unit) {
    binding.buttonNegative.show()
    binding.buttonNegative.text = title
    // The negative button stays hidden, with no handler, until this is called.
    binding.buttonNegative.setOnClickListener { view ->
      onSecondaryClick(actionCallback, view)
    }
  }

  fun setDescription(description: String) {
    binding.buttonSummarySubstractedFromAll10.show()
    binding.buttonSummarySubstractedFromAll10.text = description
  }

  /**
   * This overload keeps the spans of styled text, unlike passing a plain String.
   */
  fun setDescription(description: Spanned) {
    binding.buttonSummarySubstractedFromAll10.show()
    binding.buttonSummarySubstractedFromAll10.text = description
  }

  /**
   * getString returns plain text, so any styling in the resource is dropped here.
   */
  fun setDescription(descriptionRes: Int) {
    setDescription(context.getString(descriptionRes))
  }

  fun setDialogTitle(title: String) {
    binding.dialogHeadline.text = title
  }

  fun setDialogTitle(titleRes: Int) {
    setDialogTitle(context.getString(titleRes))
  }

}
