/*
 * Makes sure a current user is held: when not logged in, it looks up a user reference and stores
 * it locally through CurrentUserHolder. It returns whether a user is available afterwards, with
 * false when the lookup finds none.
 */
package account

import com.gardavio.artos.milchat.data.repository.user.CurrentUserHolder
import com.gardavio.artos.milchat.data.repository.user.UserRepository
import com.gardavio.artos.milchat.service.configuration.ConfigurationFacade
import javax.inject.Inject

class UserAccountSync
    @Inject constructor(
        private val userRepository: CurrentUserHolder,
        private val userConfigurationManager: ConfigurationFacade,
    ) {
        fun ensureUserLoaded(): Boolean {
            if (userRepository.isLoggedIn()) {
                return true
            }

            val userId = userRepository.getState().getId()
            val user =
                if (userId.isEmpty()) {
                    // The configured user name is the lookup key only when the held state has no
                    // id.
                    UserRepository.getUserReference(userConfigurationManager.currentUserName)
                } else {
                    UserRepository.getUserReference(userId)
                }

            return if (user != null) {
                userRepository.setUserLocally(user)
                true
            } else {
                false
            }
        }
    }
