/*
 * A PIN pad for setting a new code. The pad takes four digits, and each completed entry goes to
 * presenter.onCodeEntered. The presenter answers through LockView: it asks for the repeat, shows a
 * mismatch in the title, or reports the code as saved. The binding exists only between
 * onCreateView and onDestroyView. Callbacks that can come later use it through a safe-call, so
 * they do nothing when the view is gone.
 */
package com.gardavio.artos.milchat.flow.pinlock.navigation.create

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.NavHostFragment
import app.binding.PinLockBinding
import app.extensions.hide
import app.extensions.makeStyledToast
import com.gardavio.artos.milchat.R
import com.gardavio.artos.milchat.model.LockFlow
import lock.LockView
import lock.NewLockFragmentArgs
import moxy.MvpAppCompatFragment
import moxy.presenter.InjectPresenter
import pinpad.PinLockListener

/**
 * Enters a new PIN code twice on the pin pad. Reached from the code check (flow CHANGE) or from
 * the lock settings (flow CREATE); once saved it leaves the way it came.
 */
class NewLockFragment : MvpAppCompatFragment(), LockView {

    @InjectPresenter
    lateinit var presenter: NewLockPresenter

    /**
     * Cleared in onDestroyView so the fragment does not hold the old view tree.
     */
    private var binding: PinLockBinding? = null

    private val pinListener = object : PinLockListener {
        override fun onPinComplete(pin: String?) {
            // A null PIN is ignored. Reset and change events need no handling here.
            pin?.let { presenter.onCodeEntered(it) }
        }

        override fun onPinReset() {
        }

        override fun onPinChanged(pinLength: Int, intermediatePin: String?) {
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.pin_lock, container, false)
        binding = PinLockBinding.bind(view)
        return view
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Missing arguments are read from an empty Bundle instead of null.
        val args = NewLockFragmentArgs.fromBundle(arguments ?: Bundle())
        binding!!.apply {
            pinLockView.attachIndicatorDots(pinIndicator)
            // Four digits make an entry complete, and only then is onPinComplete called.
            pinLockView.setPinLength(4)
            pinLockView.setPinLockListener(pinListener)
            // The CHANGE flow asks for a new code; any other flow uses the create title.
            titleText.setText(if (args.flow == LockFlow.CHANGE) R.string.pin_code_new else R.string.pin_code_create)
            forgotText.hide()
        }
    }

    override fun promptConfirmPin() {
        binding?.apply {
            // The pad is cleared so the repeat starts from no digits.
            pinLockView.resetPin()
            titleText.setText(R.string.pin_code_repeat)
        }
    }

    override fun showErrorMessage(message: String) {
        binding?.apply {
            pinLockView.resetPin()
            titleText.text = message
        }
    }

    override fun showPasswordErrors(password: String, confirmPassword: String) {
        // The password text is shown, or the confirmation text if the password is empty.
        binding?.titleText?.text = password.ifEmpty { confirmPassword }
    }

    override fun pinSaved() {
        // With no context, neither the toast nor any navigation happens.
        val context = context ?: return
        context.makeStyledToast(getString(R.string.pin_code_saved))?.show()
        // From the lock settings on the main screen there is no NavHost: the main back stack is popped.
        val navigation = (parentFragment as? NavHostFragment)?.navController ?: return parentFragmentManager.popBackStack()
        // popBackStack returns false when there is nothing to pop, and then the whole activity is
        // closed.
        if (!navigation.popBackStack()) requireActivity().finish()
    }
}
