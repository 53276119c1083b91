/*
 * Wraps each MainView call in a Command tagged with the method name and runs it through execute.
 * AddToEndSingleStrategy keeps only the latest command per tag, so a view attached later replays
 * only the current tab, navigation flag and connection state. OneExecutionStateStrategy delivers
 * openOnboarding and openPinLock once and does not replay them.
 */
package com.gardavio.artos.milchat.flow.activity.main

import app.injection.main.MainTab
import app.state.ConnectionState
import com.gardavio.artos.milchat.flow.activity.pinlock.PinLockActivity.PinLockActivityActions.PinLockAction
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategy

/**
 * Moxy view state for MainView: each call is kept by its command's strategy (the one MainView
 * names) and forwarded to the attached views.
 */
class MainViewState : MvpViewState<MainView>(), MainView {

    override fun showTab(tab: MainTab) =
        execute(Command("showTab", AddToEndSingleStrategy::class.java) { it.showTab(tab) })

    override fun setNavigationEnabled(enabled: Boolean) =
        execute(Command("setNavigationEnabled", AddToEndSingleStrategy::class.java) { it.setNavigationEnabled(enabled) })

    override fun showConnectionState(state: ConnectionState) =
        execute(Command("showConnectionState", AddToEndSingleStrategy::class.java) { it.showConnectionState(state) })

    override fun openOnboarding() =
        execute(Command("openOnboarding", OneExecutionStateStrategy::class.java) { it.openOnboarding() })

    override fun openPinLock(action: PinLockAction) =
        execute(Command("openPinLock", OneExecutionStateStrategy::class.java) { it.openPinLock(action) })

    private fun execute(command: Command) {
        // beforeApply comes first so the strategy records the command even when no view is
        // attached.
        viewCommands.beforeApply(command)
        // With no view, afterApply is skipped, so a one-execution command stays queued until a
        // view attaches and then runs once.
        if (hasNotView()) return
        for (view in views) command.apply(view)
        // afterApply lets OneExecutionStateStrategy drop the delivered command, while
        // AddToEndSingleStrategy keeps it for later views.
        viewCommands.afterApply(command)
    }

    /**
     * One lambda-based class serves all five methods, and the tag is what AddToEndSingleStrategy
     * matches when it replaces an earlier call.
     */
    class Command(
        tag: String,
        strategy: Class<out StateStrategy>,
        private val call: (MainView) -> Unit,
    ) : ViewCommand<MainView>(tag, strategy) {
        override fun apply(mvpView: MainView) = call(mvpView)
    }
}
