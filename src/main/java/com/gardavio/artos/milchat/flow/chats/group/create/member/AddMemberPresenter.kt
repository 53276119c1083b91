/*
 * Declares AddMemberPresenter, a class with no members or supertype.
 */
package com.gardavio.artos.milchat.flow.chats.group.create.member

class AddMemberPresenter
