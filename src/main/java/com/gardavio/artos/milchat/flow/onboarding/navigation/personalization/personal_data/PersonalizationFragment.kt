/*
 * Onboarding screen where the user sets a call name and can open the avatar gallery. The fragment
 * passes typed text and clicks to PersonalizationPresenter. The presenter answers through the
 * GeolocationView callbacks, either with an error for the input field or with a move to the next
 * step. The view binding exists only between onCreateView and onDestroyView, so presenter
 * callbacks go through bindingOrNull and run on the UI thread.
 */
package com.gardavio.artos.milchat.flow.onboarding.navigation.personalization.personal_data

import app.analytics2.Analytics
import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import app.presenter.base.MessageFragment
import app.binding.FormScrollBinding
import com.gardavio.artos.milchat.R
import com.gardavio.artos.milchat.flow.activity.avatar.AvatarGalleryActivity
import app.extensions.bindDebouncedText
import app.extensions.getOnboardingActivity
import app.extensions.navigateTo
import app.extensions.subscribeClicks
import app.image.ImageLoader
import app.input.SimpleTextWatcher
import moxy.presenter.InjectPresenter
import app.onboarding.personalization.GeolocationView

class PersonalizationFragment : MessageFragment(), GeolocationView {

    @InjectPresenter
    lateinit var presenter: PersonalizationPresenter

    /**
     * Set in onCreateView and cleared in onDestroyView, so the fragment keeps no reference to a
     * view that has been destroyed.
     */
    private var binding: FormScrollBinding? = null

    /**
     * Throws outside the onCreateView–onDestroyView window, so it is used only in lifecycle
     * methods where the view exists.
     */
    private val requireBinding get() = binding!!
    /**
     * Used in callbacks that can arrive after the view is gone; the calls then do nothing.
     */
    private val bindingOrNull get() = binding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Back presses are swallowed during onboarding
        getOnboardingActivity()?.onBackPressedDispatcher?.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {}
        })
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FormScrollBinding.inflate(inflater, container, false)
        return requireBinding.root
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // Re-registered on every resume, and the gallery is told it was opened from onboarding.
        requireBinding.bottomBar.avatarImage.setOnClickListener {
            activity?.startActivity(AvatarGalleryActivity.createIntent(context, fromOnboarding = true))
        }
        // Runs on every resume, so coming back from the gallery shows the stored name again. The
        // text watcher added in onViewCreated also fires here and clears any error.
        requireBinding.inputLayout.editText?.setText(presenter.getCallName())
        // Reloaded on each resume, so the avatar is fetched again after returning from the
        // gallery.
        ImageLoader.loadUserAvatarForced(activity, presenter.userId, requireBinding.bottomBar.avatarImage)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activity?.let {
            Analytics.logScreenView(it, "Onboarding setup user data")
        }
        observeKeyboard(view, R.string.change_phone_number_title)
        requireBinding.submitButton.subscribeClicks {
            // Reads the field's text at click time, not when the listener was set up.
            presenter.submitName(bindingOrNull?.inputLayout?.editText?.text.toString())
        }
        // Validation goes through the debounced binding with 1000L. The watcher below clears the
        // error on every change, so an error shows again only when validateUsername fails on the
        // debounced text.
        requireBinding.inputLayout.editText?.bindDebouncedText(1000L) {
            presenter.validateUsername(it)
        }
        requireBinding.inputLayout.editText?.addTextChangedListener(
                SimpleTextWatcher(onTextChangedAction = { _, _, _, _ -> clearErrors() }))
    }

    /**
     * Posted to the UI thread so the error can be set whichever thread the presenter calls from.
     */
    override fun setCallnameError(error: String) {
        activity?.runOnUiThread {
            bindingOrNull?.inputLayout?.error = error
        }
    }

    /**
     * getOnboardingActivity() is called again inside the block, so navigation uses the activity
     * current when the posted block runs.
     */
    override fun navigateToNextStep() {
        getOnboardingActivity()?.runOnUiThread {
            getOnboardingActivity().navigateTo(R.id.passIntroFragment)
        }
    }

    /**
     * Clears both the message and the enabled flag, which resets the layout's error state as well
     * as its text.
     */
    private fun clearErrors() {
        bindingOrNull?.inputLayout?.error = null
        bindingOrNull?.inputLayout?.isErrorEnabled = false
    }
}
