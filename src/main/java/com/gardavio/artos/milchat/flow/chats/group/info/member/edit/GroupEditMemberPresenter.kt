package com.gardavio.artos.milchat.flow.chats.group.info.member.edit

class GroupEditMemberPresenter
