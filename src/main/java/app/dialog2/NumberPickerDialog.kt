/*
 * Shows a dialog with a title, a description, a NumberPicker and two buttons from a
 * NumberPickerDialogBinding, attached in init. Callers configure the picker through
 * getNumberPicker. Button actions run before dismiss, so they can still read the picker.
 */
package app.dialog2

import android.content.Context
import android.graphics.drawable.ColorDrawable
import androidx.appcompat.app.AppCompatDialog
import app.binding.NumberPickerDialogBinding
import app.extensions.getLayoutInflater
import app.extensions.show
import com.shawnlin.numberpicker.NumberPicker

class NumberPickerDialog constructor(
    context: Context,
    private val binding: NumberPickerDialogBinding = NumberPickerDialogBinding.inflate(context.getLayoutInflater()),
    private val cancelable: Boolean
) : AppCompatDialog(context) {

    init {
        setupView()
    }

    private fun setupView() {
        setContentView(binding.root)
        setCancelable(cancelable)
        window?.setBackgroundDrawable(ColorDrawable(0))
    }

    fun getNumberPicker(): NumberPicker {
        return binding.numberPicker
    }

    fun setDialogTitle(title: String) {
        binding.subtitleText.text = title
    }

    fun setDescription(description: String) {
        binding.titleText.show()
        binding.titleText.text = description
    }

    /**
     * Only the text and listener are set here. Unlike setDescription, this method does not call
     * show().
     */
    fun setPrimaryButton(title: String, action: () -> Unit) {
        binding.primaryButton.text = title
        binding.primaryButton.setOnClickListener {
            action.invoke()
            dismiss()
        }
    }

    fun setSecondaryButton(title: String, action: () -> Unit) {
        binding.secondaryButton.text = title
        binding.secondaryButton.setOnClickListener {
            action.invoke()
            dismiss()
        }
    }

}
