/*
 * Declares VerifyPasswordPresenter as a class with no body, supertype or members.
 */
package com.gardavio.artos.milchat.flow.pinlock.navigation.verify.password

class VerifyPasswordPresenter
