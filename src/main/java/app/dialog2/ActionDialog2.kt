package app.dialog2

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.text.Spanned
import androidx.appcompat.app.AppCompatDialog
import app.binding.ButtonPanelBinding2
import app.extensions.getLayoutInflater
import app.extensions.show

/**
 * binding has a default but comes before the required cancelable, so callers that leave binding
 * out must pass cancelable by name.
 */
class ActionDialog2 constructor(
    context: Context,
    private val binding: ButtonPanelBinding2 = ButtonPanelBinding2.inflate(context.getLayoutInflater()),
    private val cancelable: Boolean
) : AppCompatDialog(context) {

    init {
        setupView()
    }

    private fun setupView() {
        setContentView(binding.root)
        setCancelable(cancelable)
        // A zero color is fully transparent, so only the layout's own background is drawn.
        window?.setBackgroundDrawable(ColorDrawable(0))
    }

    fun setDialogTitle(title: String) {
        binding.textBottom.text = title
    }

    fun setDescription(description: String) {
        binding.dialogActionDescription.show()
        binding.dialogActionDescription.text = description
    }

    fun setDescription(description: Spanned) {
        binding.dialogActionDescription.show()
        binding.dialogActionDescription.text = description
    }

    /**
     * Each button stays hidden until it is set. The action runs before dismiss, and setting the
     * same button again replaces its listener.
     */
    fun setFirstButton(title: String, action: () -> Unit) {
        binding.firstButton.show()
        binding.firstButton.text = title
        binding.firstButton.setOnClickListener {
            action.invoke()
            dismiss()
        }
    }

    fun setSecondButton(title: String, action: () -> Unit) {
        binding.secondButton.show()
        binding.secondButton.text = title
        binding.secondButton.setOnClickListener {
            action.invoke()
            dismiss()
        }
    }

    fun setThirdButton(title: String, action: () -> Unit) {
        binding.thirdButton.show()
        binding.thirdButton.text = title
        binding.thirdButton.setOnClickListener {
            action.invoke()
            dismiss()
        }
    }

    fun setFourthButton(title: String, action: () -> Unit) {
        binding.fourthButton.show()
        binding.fourthButton.text = title
        binding.fourthButton.setOnClickListener {
            action.invoke()
            dismiss()
        }
    }

    fun setFifthButton(title: String, action: () -> Unit) {
        binding.fifthButton.show()
        binding.fifthButton.text = title
        binding.fifthButton.setOnClickListener {
            action.invoke()
            dismiss()
        }
    }

    /**
     * Keeps the layout's own cancel label. Clicking it only dismisses the dialog and runs no
     * callback.
     */
    fun showCancelButton() {
        binding.cancelButton.show()
        binding.cancelButton.setOnClickListener {
            dismiss()
        }
    }

    /**
     * Replaces any listener that showCancelButton set.
     */
    fun setCancelButton(title: String, action: () -> Unit) {
        binding.cancelButton.show()
        binding.cancelButton.text = title
        binding.cancelButton.setOnClickListener {
            action.invoke()
            dismiss()
        }
    }

}
