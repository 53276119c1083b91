/*
 * A dialog that reads a signed integer shift. confirmButton and cancelButton act as a PLUS/MINUS
 * toggle through isSelected, starting at PLUS, and primaryButton dismisses. Once setShiftListener
 * is called, secondaryButton parses inputField, applies the toggle's sign, checks the result
 * against -shiftRange..MAX_TIME_SHIFT and passes it to the listener. Invalid input shows a toast
 * and the listener is not called. A valid shift does not close the dialog here.
 */
package app.dialog2

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import androidx.appcompat.app.AppCompatDialog
import app.analytics2.ToastHelper
import app.binding.SignInFormBinding
import app.extensions.getLayoutInflater
import app.analytics2.Logger
import com.gardavio.artos.milchat.R

/**
 * Upper bound of every accepted shift, whatever shiftRange the caller passes.
 */
private const val MAX_TIME_SHIFT = 5000

class ShiftDialog(
  context: Context,
  private val binding: SignInFormBinding = SignInFormBinding.inflate(context.getLayoutInflater()),
  cancelable: Boolean = true
) : AppCompatDialog(context) {

  enum class ShiftMode {
    PLUS,
    MINUS
  }

  init {
    setupDialog(cancelable)
    // The sign starts positive until the user picks MINUS.
    setMode(ShiftMode.PLUS)
    binding.confirmButton.setOnClickListener(::onPlusClick)
    binding.cancelButton.setOnClickListener(::onMinusClick)
  }

  private fun setupDialog(cancelable: Boolean) {
    setContentView(binding.root)
    setCancelable(cancelable)
    window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    binding.primaryButton.setOnClickListener(::onCancelClick)
  }

  private fun onCancelClick(view: View) {
    dismiss()
  }

  private fun onPlusClick(view: View) {
    setMode(ShiftMode.PLUS)
  }

  private fun onMinusClick(view: View) {
    setMode(ShiftMode.MINUS)
  }

  private fun onShiftButtonClick(shiftRange: Int, shiftListener: (Int) -> Unit, view: View) {
    // A null result means parseShift has already shown its error, so the listener is skipped.
    val shift = binding.parseShift(shiftRange) ?: return
    Logger.log("setOnShiftButtonClick: shift - $shift")
    shiftListener(shift)
  }

  private fun setMode(mode: ShiftMode) {
    when (mode) {
      ShiftMode.PLUS -> {
        binding.confirmButton.isSelected = true
        binding.cancelButton.isSelected = false
      }
      ShiftMode.MINUS -> {
        binding.confirmButton.isSelected = false
        binding.cancelButton.isSelected = true
      }
    }
  }

  private fun SignInFormBinding.parseShift(shiftRange: Int): Int? {
    val shiftString = inputField.text.toString()
    // Empty, non-numeric or beyond-Int text yields null, which sets the inline error and shows a
    // toast.
    val shift = shiftString.toIntOrNull() ?: run {
      val errorMessage = context.getString(R.string.message_shift_dialog_input_hint)
      inputLayout.error = errorMessage
      ToastHelper.showToast(context, errorMessage)?.show()
      return null
    }
    // The typed sign is multiplied by the toggle: "30" with MINUS gives -30, and "-30" with MINUS
    // gives 30.
    val absoluteShift = if (confirmButton.isSelected) shift else -shift
    val minShift = -shiftRange
    val maxShift = MAX_TIME_SHIFT
    // With shiftRange 100 the accepted range is -100..5000, so -120 and 5001 are rejected and 4000
    // passes.
    if (absoluteShift !in minShift..maxShift) {
      val errorMessage = context.getString(R.string.error_message_shift_out_of_range, minShift, maxShift)
      ToastHelper.showToast(context, errorMessage)?.show()
      return null
    }
    // The inline error is cleared only when a value is accepted.
    inputLayout.error = null
    return absoluteShift
  }

  fun setDialogText(text: String) {
    // Sets the label of secondaryButton, the button that submits the shift.
    binding.secondaryButton.text = text
  }

  fun setDescription(description: String) {
    binding.run {
      titleText.text = description
      titleText.visibility = View.VISIBLE
    }
  }

  /**
   * shiftRange is captured per call, and a new call replaces the previous listener.
   */
  fun setShiftListener(shiftRange: Int, shiftListener: (Int) -> Unit) {
    binding.secondaryButton.setOnClickListener { view ->
      onShiftButtonClick(shiftRange, shiftListener, view)
    }
  }

  fun setDialogTitle(title: String) {
    binding.subtitleText.text = title
  }

}
