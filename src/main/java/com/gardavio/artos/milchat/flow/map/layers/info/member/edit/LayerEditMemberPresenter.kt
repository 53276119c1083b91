package com.gardavio.artos.milchat.flow.map.layers.info.member.edit

class LayerEditMemberPresenter
