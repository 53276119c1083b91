package com.gardavio.artos.milchat.flow.settings.invites

class InvitePresenter
