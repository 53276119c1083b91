package com.gardavio.artos.milchat.flow.feed

import moxy.MvpView

interface FeedView : MvpView
