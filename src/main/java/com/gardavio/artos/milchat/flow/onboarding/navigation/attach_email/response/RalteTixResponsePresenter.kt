/*
 * Holds only an injected lateinit Context and declares no methods.
 */
package com.gardavio.artos.milchat.flow.onboarding.navigation.attach_email.response

import android.content.Context
import javax.inject.Inject

class RalteTixResponsePresenter {

    @Inject
    lateinit var context: Context
}
