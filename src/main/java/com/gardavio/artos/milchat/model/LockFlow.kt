package com.gardavio.artos.milchat.model

// Код доступа
enum class LockFlow { CREATE, CHANGE }
