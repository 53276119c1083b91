/*
 * Holds only a field-injected UserRepository; it has no methods.
 */
package com.gardavio.artos.milchat.flow.chats.create

import com.gardavio.artos.milchat.data.repository.user.UserRepository
import javax.inject.Inject

class ChatCreatePresenter {

    @Inject
    lateinit var userRepository: UserRepository
}
