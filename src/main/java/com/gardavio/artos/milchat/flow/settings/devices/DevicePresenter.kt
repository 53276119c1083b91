package com.gardavio.artos.milchat.flow.settings.devices

class DevicePresenter
