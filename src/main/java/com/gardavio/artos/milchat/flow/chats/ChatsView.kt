package com.gardavio.artos.milchat.flow.chats

import moxy.MvpView

interface ChatsView : MvpView
