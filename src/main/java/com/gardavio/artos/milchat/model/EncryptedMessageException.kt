/*
 * Exception type with no message or cause; only its class matters.
 */
package com.gardavio.artos.milchat.model

class EncryptedMessageException : Exception()
