/*
 * Holds two lateinit injected fields and no methods; nothing in this class uses them.
 */
package com.gardavio.artos.milchat.flow.map.objects.chooser

import android.content.Context
import contacts.UserNameResolver
import javax.inject.Inject

class ObjectChooserPresenter {

    @Inject
    lateinit var mapper: UserNameResolver

    @Inject
    lateinit var context: Context
}
