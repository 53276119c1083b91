package com.gardavio.artos.milchat.flow.settings.backup

/** The backup could not be decrypted with the password given. */
class WrongPasswordException(message: String, cause: Throwable) : Exception(message, cause)
