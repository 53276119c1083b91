/*
 * Shows a four-digit pad that asks for the current PIN and passes each completed entry to
 * VerifyCodePresenter, which compares it and calls back one of the TargetSyncView methods here.
 * createPresenter builds that presenter from the hosting PinLockActivity's "action" extra, so the
 * extra decides the outcome: open MainActivity, clear the PIN and go back, or move on to the
 * new-lock screen. Every view method works through binding, which holds a value only between
 * onCreateView and onDestroyView.
 */
package com.gardavio.artos.milchat.flow.pinlock.navigation.verify.code

import app.analytics2.Analytics
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.navigation.NavOptionsBuilder
import androidx.navigation.PopUpToBuilder
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.navOptions
import com.gardavio.artos.milchat.R
import com.gardavio.artos.milchat.flow.activity.main.MainActivity
import com.gardavio.artos.milchat.flow.activity.pinlock.PinLockActivity
import com.gardavio.artos.milchat.flow.activity.pinlock.PinLockActivity.PinLockActivityActions.PinLockAction
import com.gardavio.artos.milchat.model.LockFlow
import com.gardavio.artos.milchat.model.LockTab
import app.binding.VerifyCodeBinding
import app.extensions.makeStyledToast
import app.extensions.show
import moxy.MvpAppCompatFragment
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter
import app.pinlock.TargetSyncView
import pinpad.PinLockListener

class VerifyCodeFragment : MvpAppCompatFragment(R.layout.pin_lock_2), TargetSyncView {

    /**
     * Assigned in onCreateView and set back to null in onDestroyView, so any binding!! below
     * throws if it runs outside that window.
     */
    private var binding: VerifyCodeBinding? = null

    /**
     * Resolved on first use and then kept for the life of the fragment, not renewed for each new
     * view.
     */
    private val errorColor by lazy { readErrorColor() }

    /**
     * Taken from whatever color the subtitle has at first access and cached from then on, so later
     * color changes to the subtitle never update it.
     */
    private val normalColor by lazy { readNormalColor() }

    private val pinListener = object : PinLockListener {

        override fun onPinComplete(pin: String?) {

            // A null PIN is ignored; otherwise the whole entered string goes to the presenter for
            // comparison.
            pin?.let {
                presenter.verifyCode(it)
            }
        }

        override fun onPinReset() {
        }

        override fun onPinChanged(pinLength: Int, intermediatePin: String?) {
        }
    }

    @InjectPresenter
    lateinit var presenter: VerifyCodePresenter

    /**
     * Pops the back stack up to and including this screen, so going back from the new-lock screen
     * skips the verification step.
     */
    private fun navOptionsPopUp(
        it: NavOptionsBuilder,
    ) {
        it.popUpTo(R.id.verify_code_fragment) {
            popUpInclusive(this)
        }
    }

    private fun popUpInclusive(popUpTo: PopUpToBuilder) {
        popUpTo.inclusive = true
    }

    /**
     * Needs a live binding, so it may only run while the view exists.
     */
    private fun readNormalColor(): Int = binding!!.subtitleText.currentTextColor

    private fun readErrorColor(): Int = ContextCompat.getColor(requireContext(), R.color.error_red)

    /**
     * Moxy calls this to create the presenter. A missing "action" extra falls back to UNBLOCK, a
     * name with no matching constant makes valueOf throw IllegalArgumentException, and the cast
     * fails if the host is not a PinLockActivity.
     */
    @ProvidePresenter
    fun createPresenter(): VerifyCodePresenter {
        val presenter = VerifyCodePresenter()
        val activity = (requireActivity() as PinLockActivity)
        val action = activity.intent?.getStringExtra("action")?.let {
            PinLockAction.valueOf(it)
        } ?: PinLockAction.UNBLOCK
        // Must be set here, before any verifyCode call, because the presenter declares action as
        // lateinit.
        presenter.action = action
        return presenter
    }

    override fun onPinCleared() {
        // Returns before the toast and the back press if the fragment is no longer attached.
        val context = context ?: return
        context.makeStyledToast(
            getString(R.string.pin_code_verified),
        )?.show()
        requireActivity().onBackPressedDispatcher.onBackPressed()
    }

    override fun onUnblocked() {
        val context = context ?: return
        Analytics.instance.logEvent(Analytics.AnalyticsEvent.appUnlockByPinCode)

        val mainActivity = Intent(context, MainActivity::class.java)
        startActivity(mainActivity)
        requireActivity().finish()
    }

    override fun navigateToNewLock() {
        // allowTypeSwitch keeps its default of true, and the flow is CHANGE rather than the
        // factory's default CREATE.
        val action = VerifyCodeNavigation.newLockAction(
            defaultTab = LockTab.CODE,
            flow = LockFlow.CHANGE,
        )
        NavHostFragment.findNavController(this).navigate(
            action,
            navOptions { navOptionsPopUp(this) }
        )
    }

    override fun resetPinPad() {
        binding!!.pinLockView.resetPin()
        binding!!.subtitleText.setTextColor(normalColor)
    }

    /**
     * The presenter calls resetPinPad right after this, which clears the pad again and sets the
     * subtitle color to normalColor.
     */
    override fun showWrongCode() {
        binding!!.pinLockView.resetPin()
        binding!!.subtitleText.text = getString(R.string.pin_code_wrong)
        binding!!.subtitleText.setTextColor(errorColor)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = VerifyCodeBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        // Releasing the binding lets the destroyed view hierarchy be freed, because the fragment
        // instance can outlive its view.
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(v: View, savedInstanceState: Bundle?) {
        super.onViewCreated(v, savedInstanceState)
        binding!!.pinLockView.attachIndicatorDots(binding!!.indicatorDots)
        // Sets the pad to four digits, so onPinComplete delivers a four-character code to the
        // presenter.
        binding!!.pinLockView.setPinLength(4)
        binding!!.pinLockView.resetPin()
        binding!!.pinLockView.setPinLockListener(pinListener)
        binding!!.titleText.setText(R.string.pin_code_title)
        binding!!.apply {
            subtitleText.setText(R.string.pin_code_hint)
            titleText.show()
            subtitleText.show()
        }
    }

}
