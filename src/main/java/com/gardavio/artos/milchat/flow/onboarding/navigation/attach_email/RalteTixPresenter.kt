/*
 * Holds only an injected lateinit Context and declares no methods.
 */
package com.gardavio.artos.milchat.flow.onboarding.navigation.attach_email

import android.content.Context
import javax.inject.Inject

class RalteTixPresenter {

    @Inject
    lateinit var context: Context
}
