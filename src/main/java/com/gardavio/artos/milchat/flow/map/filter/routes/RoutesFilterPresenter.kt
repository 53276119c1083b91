package com.gardavio.artos.milchat.flow.map.filter.routes

class RoutesFilterPresenter
