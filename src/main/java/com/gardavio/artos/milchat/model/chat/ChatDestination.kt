package com.gardavio.artos.milchat.model.chat

/**
 * chatId is shared; subclasses add the target id, a String for users and a Long for groups.
 */
sealed class ChatDestination(val chatId: Int) {
    /**
     * Пользователь через чат
     * @param _chatId Id чата
     * @param id Id пользователя
     */
    data class User(private val _chatId: Int, val id: String) : ChatDestination(_chatId)
    /**
     * Группа через чат
     * @param _chatId Id чата
     * @param id Id группы
     */
    data class Group(private val _chatId: Int, val id: Long) : ChatDestination(_chatId)
}
