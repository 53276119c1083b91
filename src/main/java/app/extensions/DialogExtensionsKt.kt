package app.extensions

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import androidx.appcompat.app.AppCompatDialog
import androidx.viewbinding.ViewBinding
import androidx.appcompat.app.AlertDialog
import com.gardavio.artos.milchat.R
import app.dialog2.ActionDialog
import app.dialog2.ActionDialog2
import app.dialog2.ConfirmDialog
import app.dialog2.InfoDialog

/** An info dialog headed by [message]; its button closes it. */
fun Context.createTitledInfoDialog(message: String): InfoDialog =
    InfoDialog(this, cancelable = true).apply { setDialogTitle(message) }

/** A titled list of up to five actions, with an optional cancel button. */
fun Context.createActionDialog(cancelable: Boolean = true): ActionDialog2 = ActionDialog2(this, cancelable = cancelable)

/** A titled message with an action button and a secondary button. */
fun Context.createMessageDialog(cancelable: Boolean = true): ActionDialog = ActionDialog(this, cancelable = cancelable)

/** A message dialog that only shows [message]; its button closes it. */
fun Context.createMessageDialog(message: String): ActionDialog = createMessageDialog().apply { setDescription(message) }

/** A confirmation sheet: a description, a confirming button and a closing one. */
fun Context.createSheetDialog(cancelable: Boolean = true): ConfirmDialog = ConfirmDialog(this, cancelable = cancelable)

/**
 * An alert with [messageResId] (and [titleResId] when given): OK runs [clickListener], Cancel
 * closes it.
 */
fun createConfirmDialog(
    context: Context,
    messageResId: Int,
    themeResId: Int = R.style.AlertDialogTheme,
    titleResId: Int? = null,
    clickListener: () -> Unit
): AlertDialog = AlertDialog.Builder(context, themeResId).apply { titleResId?.let(::setTitle) }
    .setMessage(messageResId)
    .setPositiveButton(android.R.string.ok) { _, _ -> clickListener() }
    .setNegativeButton(android.R.string.cancel, null)
    .create()

/** Shows [title] and [message]; the confirming button runs [onConfirm], the other one closes. */
fun Context.showConfirmDialog(title: String, message: String, onConfirm: () -> Unit) =
    createMessageDialog().apply {
        setDialogTitle(title)
        setDescription(message)
        setSecondaryButton(getString(R.string.confirm), onConfirm)
    }.show()

fun Context.showConfirmDialog(titleRes: Int, messageRes: Int, onConfirm: () -> Unit) =
    showConfirmDialog(getString(titleRes), getString(messageRes), onConfirm)

/** A dialog showing [binding]'s views on a transparent window. */
fun Context.createBoundDialog(binding: ViewBinding): AppCompatDialog = AppCompatDialog(this).apply {
    setContentView(binding.root)
    window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
}
