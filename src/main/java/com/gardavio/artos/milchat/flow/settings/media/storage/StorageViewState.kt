/*
 * Every show command goes through run, but showMessage does not, so a message sent while no view
 * is attached is lost. The provider class at the end hands Moxy this state for StoragePresenter.
 */
package com.gardavio.artos.milchat.flow.settings.media.storage

import com.gardavio.artos.dradanix.model.dto.user.AttachmentsStatsDTO
import com.gardavio.artos.dradanix.model.media.DradaNixAttachmentDTO
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy

/** Moxy view state for StorageView: the stats and the list are kept for a view that attaches later. */
class StorageViewState : MvpViewState<StorageView>(), StorageView {

    /**
     * The command is queued first, so it waits for a view even when none is attached. Views
     * attached now apply it, and afterApply lets the strategy settle the queue.
     */
    private fun run(command: ViewCommand<StorageView>) {
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) command.apply(view)
        viewCommands.afterApply(command)
    }

    /**
     * AddToEndSingleStrategy keeps only the latest showStats, so a view that attaches later gets
     * the current figures once.
     */
    override fun showStats(stats: AttachmentsStatsDTO) = run(object : ViewCommand<StorageView>("showStats", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: StorageView) = mvpView.showStats(stats)
    })

    override fun showAttachments(list: List<DradaNixAttachmentDTO>) = run(object : ViewCommand<StorageView>("showAttachments", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: StorageView) = mvpView.showAttachments(list)
    })

    override fun showMessage(message: String) = views.forEach { it.showMessage(message) }
}

class `StoragePresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out moxy.MvpView> = StorageViewState()
}
