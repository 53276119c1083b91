/*
 * Exercises three custom widgets directly, without an activity, in a context themed with
 * App_Black_Theme. The widgets are the main screen's footer, a swipe-to-reveal row with its
 * manager, and the map button in measurement mode. Each test builds the view, sets listeners,
 * clicks or lays it out by hand, and then checks the reported values and view state.
 */
package com.gardavio.artos.milchat.widget

import android.view.View
import android.view.View.MeasureSpec
import androidx.appcompat.view.ContextThemeWrapper
import app.injection.main.MainTab
import com.gardavio.artos.milchat.R
import com.gardavio.artos.milchat.widget.button.map.FenmeVikButtonState
import com.gardavio.artos.milchat.widget.button.map.FenmeVikButtonView
import com.gardavio.artos.milchat.widget.swipe.SwipeRevealLayout
import com.gardavio.artos.milchat.widget.swipe.SwipeRevealManager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import ui.animation.TrackMode

@RunWith(RobolectricTestRunner::class)
class WidgetsTest {

    /**
     * The themed wrapper lets the widgets' styled attributes resolve.
     */
    private val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.App_Black_Theme)

    @Test
    fun tappingAFooterTabSelectsItAndReportsIt() {
        val footer = MenuFooterLayout(context)
        val reported = mutableListOf<MainTab>()
        footer.onTabSelected = { reported += it }
        assertEquals(MainTab.CHAT, footer.selectedTab)

        // Clicking the child at MAP's ordinal relies on the footer's children following MainTab's
        // order; CHAT is the selection before any click.
        footer.getChildAt(MainTab.MAP.ordinal).performClick()

        assertEquals(listOf(MainTab.MAP), reported)
        assertEquals(MainTab.MAP, footer.selectedTab)
        // The footer holds five children and only MAP's, index 2, is selected afterwards.
        assertEquals(listOf(false, false, true, false, false), (0 until footer.childCount).map { footer.getChildAt(it).isSelected })
    }

    @Test
    fun aRecycledSwipeRowReopensOnlyForTheIdThatWasOpen() {
        val layout = SwipeRevealLayout(context)
        val actions = View(context)
        val main = View(context)
        // The first child is the 100 px actions view and the second the 300 px main view.
        layout.addView(actions, 100, 50)
        layout.addView(main, 300, 50)
        // Measured and laid out by hand so child positions are real; opening moves the main view
        // left by the actions' width, 100, hence -100.
        layout.measure(MeasureSpec.makeMeasureSpec(300, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(50, MeasureSpec.EXACTLY))
        layout.layout(0, 0, 300, 50)
        val manager = SwipeRevealManager()

        manager.bindLayout(layout, "a")
        layout.open(false)
        assertEquals(-100, main.left)

        // Binding the layout to another id, as a recycled row would be, shows it closed; binding
        // back to "a" reopens it because the manager remembers which id was open.
        manager.bindLayout(layout, "b")
        assertEquals(0, main.left)

        manager.bindLayout(layout, "a")
        assertEquals(-100, main.left)
    }

    @Test
    fun theMapButtonInMeasurementModeWiresItsFiveActions() {
        val button = FenmeVikButtonView(context)
        val clicked = mutableListOf<Int>()
        // Only listeners for actions 1, 3 and 4 are given.
        button.setMode(TrackMode.MEASUREMENT, FenmeVikButtonView.Listeners(
            onAction1Click = { clicked += 1 }, onAction3Click = { clicked += 3 }, onAction4Click = { clicked += 4 },
        ))
        // In measurement mode the button's state must be the five-action state, or this cast
        // fails.
        val state = button.fenmeVikButtonState as FenmeVikButtonState.FiveActionState

        state.buttonAction1Of5.performClick()
        state.buttonAction3Of5.performClick()
        state.buttonAction5Of5.performClick()

        assertEquals(TrackMode.MEASUREMENT, button.type)
        assertEquals(listOf(1, 3, 4), clicked)
    }
}
