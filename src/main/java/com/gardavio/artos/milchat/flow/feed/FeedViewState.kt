package com.gardavio.artos.milchat.flow.feed

import moxy.viewstate.MvpViewState

/** Moxy view state for FeedView. */
class FeedViewState : MvpViewState<FeedView>(), FeedView
