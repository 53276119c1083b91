package com.gardavio.artos.milchat.flow.feed

import javax.inject.Inject
import moxy.InjectViewState
import moxy.MvpPresenter

@InjectViewState
class FeedPresenter @Inject constructor() : MvpPresenter<FeedView>()
