package com.gardavio.artos.milchat.flow.contacts

import moxy.viewstate.MvpViewState

/** Moxy view state for ContactsView. */
class ContactsViewState : MvpViewState<ContactsView>(), ContactsView
