package com.gardavio.artos.milchat.flow.chats

import javax.inject.Inject
import moxy.InjectViewState
import moxy.MvpPresenter

@InjectViewState
class ChatsPresenter @Inject constructor() : MvpPresenter<ChatsView>()
