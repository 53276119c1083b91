/*
 * Holds the logged-in user's profile in memory and exposes it in two ways: a read-only
 * CurrentUserSource for readers, and setters that all route through the nested MutableCurrentUser.
 * Both views point at one MutableCurrentUser, so a write through any setter is seen at once by
 * every holder of getState() or state. setUser and the field setters also persist the record
 * through UserRepository, while setUserLocally only updates memory. The user property looks up the
 * full User row by the current id in that repository.
 */
package com.gardavio.artos.milchat.data.repository.user

import com.gardavio.artos.dradanix.model.dto.user.UserReferenceWithEmailDTO
import com.gardavio.artos.milchat.data.db.entity.user.User
import javax.inject.Singleton

@Singleton
class CurrentUserHolder {
    /**
     * mutableState and current are the same object. current is typed as the read-only interface that
     * getState hands out, while all writes go through mutableState.
     */
    private val mutableState = MutableCurrentUser()
    private val current: CurrentUserSource = mutableState

    fun getState() = current

    /** The same source as getState(), for callers that read `state.id`. */
    val state: CurrentUserSource
        /**
         * Named currentState for Java callers, because the default getter name would clash on the
         * JVM with the getState() function above.
         */
        @JvmName("currentState") get() = current

    /**
     * Reads the User row from UserRepository on every access; the non-null assertion in getUser
     * throws if no row is stored for the current id.
     */
    val user: User
        get() = current.getUser()

    val currentUserId: String
        get() = current.getId()

    fun isLoggedIn(): Boolean {
        return mutableState.isLoggedIn()
    }

    fun clear() {
        mutableState.clear()
    }

    fun setUser(me: UserReferenceWithEmailDTO) {
        mutableState.setUser(me)
    }

    fun setUserLocally(me: UserReferenceWithEmailDTO) {
        mutableState.setUserLocally(me)
    }

    fun setCallName(callName: String) {
        mutableState.setCallName(callName)
    }


    fun setEmailConfirmed(emailConfirmed: Boolean) {
        mutableState.setEmailConfirmed(emailConfirmed)
    }

    fun setEmail(email: String) {
        mutableState.setEmail(email)
    }

    class MutableCurrentUser : CurrentUserSource {

        /**
         * Placeholder held while no one is logged in; clear() puts this same instance back.
         */
        private val empty = UserReferenceWithEmailDTO("", "", "", false, "")

        /**
         * Volatile, so a login or clear done on one thread is seen by readers on other threads.
         */
        @Volatile
        private var currentUser = empty
        @Volatile
        private var loggedIn = false

        override fun getReference(): UserReferenceWithEmailDTO {
            return currentUser
        }

        override fun getCallName(): String {
            return currentUser.callName
        }

        override fun isEmailConfirmed(): Boolean {
            return currentUser.emailConfirmed
        }

        override fun getEmail(): String {
            return currentUser.email
        }

        override fun getId(): String {
            return currentUser.usernameId
        }

        fun isLoggedIn(): Boolean {
            return loggedIn
        }

        fun clear(){
            currentUser = empty
            loggedIn = false
        }

        fun setUser(me: UserReferenceWithEmailDTO) {
            currentUser = me
            loggedIn = true
            UserRepository.saveUser(me)
        }

        fun setUserLocally(me: UserReferenceWithEmailDTO) {
            this.currentUser = me
            this.loggedIn = true
        }

        /**
         * Changes the held object in place and then saves that same object, so anyone holding the
         * reference from getReference() sees the new value too.
         */
        fun setCallName(callName: String) {
            this.currentUser.callName = callName
            UserRepository.saveUser(currentUser)
        }

        fun setEmail(email: String) {
            this.currentUser.email = email
            UserRepository.saveUser(currentUser)
        }

        fun setEmailConfirmed(emailConfirmed: Boolean) {
            this.currentUser.emailConfirmed = emailConfirmed
            UserRepository.saveUser(currentUser)
        }

        override fun getUser(): User {
            return UserRepository.getUser(getId())!!
        }
    }
}
