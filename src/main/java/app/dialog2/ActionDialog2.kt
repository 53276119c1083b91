/*
 * Shows a dialog with a title, an optional description, up to five action buttons and a cancel
 * button, all from a ButtonPanelBinding2 layout. The binding is inflated by default and attached
 * in init, so callers only need the setters before showing the dialog. Each button setter runs the
 * caller's action and then dismisses.
 */
package app.dialog2

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.text.Spanned
import androidx.appcompat.app.AppCompatDialog
import app.binding.ButtonPanelBinding2
import app.extensions.getLayoutInflater
import app.extensions.show

class ActionDialog2 constructor(
    context: Context,
    private val binding: ButtonPanelBinding2 = ButtonPanelBinding2.inflate(context.getLayoutInflater()),
    private val cancelable: Boolean
) : AppCompatDialog(context) {

    /**
     * Runs after the constructor properties are assigned, so binding and cancelable are ready for
     * setupView.
     */
    init {
        setupView()
    }

    private fun setupView() {
        setContentView(binding.root)
        setCancelable(cancelable)
        // ColorDrawable(0) is fully transparent, so only the inflated layout draws.
        window?.setBackgroundDrawable(ColorDrawable(0))
    }

    fun setDialogTitle(title: String) {
        binding.textBottom.text = title
    }

    fun setDescription(description: String) {
        binding.textTop.show()
        binding.textTop.text = description
    }

    fun setDescription(description: Spanned) {
        binding.textTop.show()
        binding.textTop.text = description
    }

    /**
     * Calling a setter again replaces the text and listener rather than adding a second listener.
     */
    fun setFirstButton(title: String, action: () -> Unit) {
        binding.button1.show()
        binding.button1.text = title
        binding.button1.setOnClickListener {
            action.invoke()
            dismiss()
        }
    }

    fun setSecondButton(title: String, action: () -> Unit) {
        binding.button2.show()
        binding.button2.text = title
        binding.button2.setOnClickListener {
            action.invoke()
            dismiss()
        }
    }

    fun setThirdButton(title: String, action: () -> Unit) {
        binding.button3.show()
        binding.button3.text = title
        binding.button3.setOnClickListener {
            action.invoke()
            dismiss()
        }
    }

    fun setFourthButton(title: String, action: () -> Unit) {
        binding.button4.show()
        binding.button4.text = title
        binding.button4.setOnClickListener {
            action.invoke()
            dismiss()
        }
    }

    fun setFifthButton(title: String, action: () -> Unit) {
        binding.button5.show()
        binding.button5.text = title
        binding.button5.setOnClickListener {
            action.invoke()
            dismiss()
        }
    }

    /**
     * Shares button6 with setCancelButton, and whichever is called last owns its listener. This
     * variant keeps the layout's text and only closes the dialog.
     */
    fun showCancelButton() {
        binding.button6.show()
        binding.button6.setOnClickListener {
            dismiss()
        }
    }

    fun setCancelButton(title: String, action: () -> Unit) {
        binding.button6.show()
        binding.button6.text = title
        binding.button6.setOnClickListener {
            action.invoke()
            dismiss()
        }
    }

}
