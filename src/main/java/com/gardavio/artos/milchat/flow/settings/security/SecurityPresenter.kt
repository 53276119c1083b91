package com.gardavio.artos.milchat.flow.settings.security

class SecurityPresenter
