package com.gardavio.artos.milchat.flow.contacts

import moxy.MvpView

interface ContactsView : MvpView
