package com.gardavio.artos.milchat.flow.map.filter.objects

class ObjectsFilterPresenter
