package com.gardavio.artos.milchat.flow.chats.search

class ChatSearchPresenter
