package com.gardavio.artos.milchat.flow.chats

import moxy.viewstate.MvpViewState

/** Moxy view state for ChatsView. */
class ChatsViewState : MvpViewState<ChatsView>(), ChatsView
