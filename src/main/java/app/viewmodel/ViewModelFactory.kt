/*
 * Single factory object whose b override hands the model class, passed through kb.a_2.a, to
 * ViewModelCreator.create.
 */
package app.viewmodel

import androidx.lifecycle.X_2
import androidx.lifecycle.Y_2

object ViewModelFactory : Y_2.c_2 {

    override fun <T : X_2> b(
        modelClass: sb.b_2<T>,
        extras: p0.a_2
    ): T = ViewModelCreator.create(kb.a_2.a(modelClass))

}
