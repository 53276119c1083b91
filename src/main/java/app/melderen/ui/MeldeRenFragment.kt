/*
 * Shows a bottom-sheet dialog of six onboarding pages in a ViewPager2, with a row of indicator
 * views and a button that reads next or close. The view binding lives from onCreateView to
 * onDestroyView, so other code reaches it through requireBinding or getBindingOrNull. Swipes and
 * button taps both end in updatePageIndicator, which derives the indicator state and button text
 * from the page position alone. The close image, or the button on the last page, dismisses the
 * dialog.
 */
package app.melderen.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.get
import androidx.viewpager2.widget.ViewPager2
import app.analytics2.Analytics
import app.binding.ViewPagerBinding
import app.extensions.isNightMode
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.gardavio.artos.milchat.R
import com.gardavio.artos.milchat.app.ChatApp
import com.gardavio.artos.milchat.model.AppTheme

class MeldeRenFragment : BottomSheetDialogFragment() {
    
    /**
     * Holds views only between onCreateView and onDestroyView, and is null outside that window,
     * because the fragment can outlive its view.
     */
    private var binding: ViewPagerBinding? = null
    
    override fun getTheme(): Int {
        return R.style.AppModalBottomSheetDialogTheme
    }
    
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ViewPagerBinding.inflate(inflater, container, false)
        return requireBinding().root
    }
    
    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding lets the destroyed view hierarchy be collected; later calls then
        // see null and skip their work through getBindingOrNull.
        binding = null
    }
    
    override fun onStart() {
        super.onStart()
        // Syncs the indicator and button text with the pager's current page each time the fragment
        // starts, including the first start, when that page is 0.
        getBindingOrNull()?.viewPager?.let {
            updatePageIndicator(it.currentItem)
        }
    }
    
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    
        // Logs a screen view each time the view is created, but only while an activity is
        // attached.
        activity?.let {
            Analytics.instance.logScreenView(
                activity = it,
                screenName = "Route info (Chart onboarding)"
            )
        }
        
        requireBinding().imageView1.setOnClickListener(::onCloseClick)
        requireBinding().actionButton.setOnClickListener(::onNextClick)
        // Six pages in fixed order, each using its dark-theme drawable when isDarkTheme holds; the
        // length of this list decides when the button turns into close.
        requireBinding().viewPager.adapter = OnboardingAdapter(
            listOf(
                OnboardingItem(
                    title = getString(R.string.chart_onboard_title_3),
                    info = getString(R.string.chart_onboard_text_3),
                    drawableRes = if (isDarkTheme) {
                        R.drawable.ic_chart_onboard_4_dt
                    } else {
                        R.drawable.ic_chart_onboard_4
                    }
                ),
                OnboardingItem(
                    title = getString(R.string.chart_onboard_title_4),
                    info = getString(R.string.chart_onboard_text_4),
                    drawableRes = if (isDarkTheme) {
                        R.drawable.ic_chart_onboard_5_dt
                    } else {
                        R.drawable.ic_chart_onboard_5
                    }
                ),
                OnboardingItem(
                    title = getString(R.string.chart_onboard_title_5),
                    info = getString(R.string.chart_onboard_text_5),
                    drawableRes = if (isDarkTheme) {
                        R.drawable.ic_chart_onboard_6_dt
                    } else {
                        R.drawable.ic_chart_onboard_6
                    }
                ),
                OnboardingItem(
                    title = getString(R.string.chart_onboard_title_6),
                    info = getString(R.string.chart_onboard_text_6),
                    drawableRes = if (isDarkTheme) {
                        R.drawable.ic_chart_onboard_7_dt
                    } else {
                        R.drawable.ic_chart_onboard_7
                    }
                ),
                OnboardingItem(
                    title = getString(R.string.chart_onboard_title_7),
                    info = getString(R.string.chart_onboard_text_7),
                    drawableRes = if (isDarkTheme) {
                        R.drawable.ic_chart_onboard_8_dt
                    } else {
                        R.drawable.ic_chart_onboard_8
                    }
                ),
                OnboardingItem(
                    title = getString(R.string.chart_onboard_title_8),
                    info = getString(R.string.chart_onboard_text_8),
                    drawableRes = if (isDarkTheme) {
                        R.drawable.ic_chart_onboard_9_dt
                    } else {
                        R.drawable.ic_chart_onboard_9
                    }
                )
            )
        )
        // Swipes reach updatePageIndicator through this callback. Button taps also call it
        // directly, and the repeat does no harm because it rebuilds all state from the position.
        requireBinding().viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                this@MeldeRenFragment.onPageChanged(position)
            }
        })
    }
    
    /**
     * Computed once on first use and cached for the fragment's lifetime. The result is dark when
     * the saved theme is Black, or when it is System and the context reports night mode; a null
     * context counts as light.
     */
    private val isDarkTheme: Boolean by lazy {
        (appTheme == AppTheme.Black) || ((appTheme == AppTheme.System) && context?.isNightMode() == true)
    }
    
    private fun requireBinding(): ViewPagerBinding {
        // Throws IllegalStateException when called outside the view lifecycle, where binding is
        // null.
        return checkNotNull(binding)
    }
    
    private fun getBindingOrNull(): ViewPagerBinding? {
        return binding
    }
    
    private fun updatePageIndicator(position: Int) {
        // Disables every indicator child first, so that only the child for the given position
        // stays enabled.
        getBindingOrNull()?.linearLayout?.let {
            (0 until it.childCount).map { childIndex ->
                it.getChildAt(childIndex)
            }.forEach { child ->
                child.isEnabled = false
            }
        }
        // The indicator row needs a child at every page position; the ViewGroup get extension
        // throws IndexOutOfBoundsException otherwise.
        getBindingOrNull()?.linearLayout?.get(position)?.let {
            it.isEnabled = true
        }
        // With six pages, position 5 gives itemCount 6 == 5 + 1, so the button reads close;
        // positions 0 to 4 read next.
        if (getBindingOrNull()?.viewPager?.adapter?.itemCount == position + 1) {
            getBindingOrNull()?.actionButton?.setText(getString(R.string.title_close))
        } else {
            getBindingOrNull()?.actionButton?.setText(getString(R.string.title_next))
        }
    }
    
    private fun goToNextPage() {
        getBindingOrNull()?.viewPager?.let { viewPager ->
            val currentItem = viewPager.currentItem
            // On the last page the button dismisses the dialog. Otherwise it scrolls smoothly one
            // page on, for example from 2 to 3, and refreshes the indicator without waiting for
            // the callback.
            if (viewPager.adapter?.itemCount == currentItem + 1) {
                dismiss()
            } else {
                val nextPosition = currentItem + 1
                viewPager.setCurrentItem(nextPosition, true)
                updatePageIndicator(nextPosition)
            }
        }
    }
    
    private fun onNextClick(view: View) {
        goToNextPage()
    }
    
    private fun onCloseClick(view: View) {
        dismiss()
    }
    
    private fun onPageChanged(position: Int) {
        updatePageIndicator(position)
    }
    
    private val appTheme by lazy {
        ChatApp.instance.preferences.appTheme
    }
    
    companion object {
        val TAG: String = MeldeRenFragment::class.java.simpleName
    }
    
}
