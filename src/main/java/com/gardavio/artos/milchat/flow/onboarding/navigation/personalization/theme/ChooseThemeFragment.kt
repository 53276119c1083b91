/*
 * Final onboarding screen, where the user previews a light or dark theme. Each pick goes through
 * applyTheme, which saves it through ChooseThemePresenter, styles activity views and logs an
 * analytics user property. The apply button calls completeOnboarding. The presenter then calls
 * showGroupsUpdated, which finishes the onboarding activity. The chosen theme is kept both here
 * and in the presenter and starts as System.
 */
package com.gardavio.artos.milchat.flow.onboarding.navigation.personalization.theme

import app.analytics2.Analytics
import app.analytics2.AnalyticsValue
import app.analytics2.UserProperty
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import app.presenter.base.MessageFragment
import app.binding.ThemePickerBinding
import com.gardavio.artos.milchat.R
import com.gardavio.artos.milchat.flow.activity.navigation.onboarding.OnboardingNavigationActivity
import com.gardavio.artos.milchat.model.AppTheme
import app.extensions.getOnboardingActivity
import app.extensions.isNightMode
import ui.groups.GroupsView
import moxy.presenter.InjectPresenter

class ChooseThemeFragment : MessageFragment(), GroupsView {
    @InjectPresenter
    lateinit var presenter: ChooseThemePresenter

    /**
     * Set in onCreateView and cleared in onDestroyView; requireBinding throws outside that window.
     */
    private var binding: ThemePickerBinding? = null

    private val requireBinding get() = binding!!

    /**
     * A plain field, so a recreated fragment starts again from System.
     */
    private var selectedTheme: AppTheme = AppTheme.System

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Back presses are swallowed during onboarding
        getOnboardingActivity()?.onBackPressedDispatcher?.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {}
        })
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ThemePickerBinding.inflate(inflater, container, false)
        return requireBinding.root
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume. It reapplies the current choice, which is System until the user picks one.
        applyTheme(selectedTheme)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activity?.let {
            Analytics.logScreenView(it, "Onboarding select theme")
        }

        // After the presenter completes onboarding, it calls back showGroupsUpdated, which closes
        // the onboarding activity.
        requireBinding.applyButton.setOnClickListener {
            presenter.completeOnboarding()
        }

        // The panel's first argument is not used. The theme argument is force-unwrapped, so a null
        // from the panel throws.
        requireBinding.themePanel.setOnLightThemePreviewClickListener { value, theme ->
            applyTheme(theme!!)
        }

        requireBinding.themePanel.setOnDarkThemePreviewClickListener { value, theme ->
            applyTheme(theme!!)
        }
    }

    /**
     * Reached only after completeOnboarding has set the registration state and started sync.
     */
    override fun showGroupsUpdated() {
        getOnboardingActivity()?.finishOnboarding()
    }

    /**
     * Views are looked up on the activity, not the binding. If the activity or an id is missing,
     * that part is skipped through the null checks. Every call, including each resume, also writes
     * the theme through the presenter.
     */
    private fun applyTheme(theme: AppTheme) {
        val background = getOnboardingActivity()?.findViewById<RelativeLayout>(R.id.theme_picker_root_layout)
        val btnImg = getOnboardingActivity()?.findViewById<ImageView>(R.id.further_btn_img)
        val btn = getOnboardingActivity()?.findViewById<Button>(R.id.further_btn)
        selectedTheme = theme
        presenter.setTheme(theme)
        // Example: System in night mode calls applyDarkTheme, which marks Black on the panel while
        // selectedTheme stays System.
        when (theme) {
            AppTheme.Black -> {
                applyDarkTheme(btnImg, background, btn)
            }
            AppTheme.Healin -> {
                applyLightTheme(btnImg, background, btn)
            }
            AppTheme.System -> {
                // requireContext throws when detached. Callers are onResume and panel clicks, when
                // the fragment is attached.
                val nightMode = this.requireContext().isNightMode()
                if (nightMode) {
                    applyDarkTheme(btnImg, background, btn)
                } else {
                    applyLightTheme(btnImg, background, btn)
                }
            }
        }
    }

    /**
     * Marks Black on the panel, sets the analytics theme property to dark, and swaps the button
     * icon, background color and button style.
     */
    private fun applyDarkTheme(
            btnImg: ImageView?,
            background: RelativeLayout?,
            btn: Button?,
    ) {
        requireBinding.themePanel.setSelectedTheme(AppTheme.Black)
        Analytics.setUserProperty(UserProperty.theme, AnalyticsValue.dark)
        // The icon is set only while a context is available.
        context?.let {
            val drawable = ContextCompat.getDrawable(it, R.drawable.ic_further_round_dark_onboarding)
            btnImg?.setImageDrawable(drawable)
        }

        background?.setBackgroundColor(resources.getColor(R.color.black_992))
        btn?.apply {
            setBackgroundResource(R.drawable.item_onboarding_button_dark)
            setTextColor(resources.getColor(R.color.black_86))
        }

    }

    /**
     * Mirror of applyDarkTheme: marks Healin on the panel, logs light, and applies the light
     * resources.
     */
    private fun applyLightTheme(
            btnImg: ImageView?,
            background: RelativeLayout?,
            btn: Button?,
    ) {
        requireBinding.themePanel.setSelectedTheme(AppTheme.Healin)
        Analytics.setUserProperty(UserProperty.theme, AnalyticsValue.light)
        context?.let {
            val drawable = ContextCompat.getDrawable(it, R.drawable.ic_further_round_light_onboarding)
            btnImg?.setImageDrawable(drawable)
        }
        background?.setBackgroundColor(resources.getColor(R.color.white))
        btn?.apply {
            setBackgroundResource(R.drawable.item_onboarding_button_light)
            setTextColor(resources.getColor(R.color.onboarding_light_button_text))
        }
    }
}
