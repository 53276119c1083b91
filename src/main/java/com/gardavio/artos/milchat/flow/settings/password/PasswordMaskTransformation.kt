/*
 * Inherits PasswordTransformationMethod, but the displayed text is the MaskedSequence wrapped
 * around the field's text. It is applied only to the confirmation field.
 */
package com.gardavio.artos.milchat.flow.settings.password

import android.text.method.PasswordTransformationMethod
import android.view.View
import app.analytics2.MaskedSequence

class PasswordMaskTransformation : PasswordTransformationMethod() {
    override fun getTransformation(source: CharSequence, view: View?): CharSequence {
        return MaskedSequence(source)
    }
}
