/*
 * Declares an empty class with no members or behaviour.
 */
package com.gardavio.artos.milchat.flow.settings.lock

class LockPresenter
