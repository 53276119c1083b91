/*
 * Gives Moxy a new ChatGroupInfoViewState each time the presenter's view state is requested.
 */
package com.gardavio.artos.milchat.flow.chats.group.info

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import app.view.playback.ChatGroupInfoViewState

class `ChatGroupInfoPresenter$$ViewStateProvider`: ViewStateProvider() {
	override fun getViewState(): MvpViewState<out MvpView> {
		return ChatGroupInfoViewState()
	}
}
