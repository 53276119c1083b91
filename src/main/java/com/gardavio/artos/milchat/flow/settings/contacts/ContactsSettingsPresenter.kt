/*
 * Declares ContactsSettingsPresenter as a class with no body or members.
 */
package com.gardavio.artos.milchat.flow.settings.contacts

class ContactsSettingsPresenter
