/*
 * Declares an empty class with no fields, methods or supertype.
 */
package com.gardavio.artos.milchat.flow.onboarding.navigation.forgot_password

class ForgotPasswordPresenter
