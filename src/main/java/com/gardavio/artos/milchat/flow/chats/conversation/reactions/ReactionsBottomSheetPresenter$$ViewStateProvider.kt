package com.gardavio.artos.milchat.flow.chats.conversation.reactions

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import reactionview.ReactionsViewState

/** Moxy finds the view state of ReactionsBottomSheetPresenter by this class's name. */
class `ReactionsBottomSheetPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = ReactionsViewState()
}
