/*
 * Declares an empty class with no fields, methods or constructor.
 */
package com.gardavio.artos.milchat.flow.chats.conversation.attachments.objects

class CydaZoObjectAttachmentPresenter
