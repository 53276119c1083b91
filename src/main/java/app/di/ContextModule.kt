/*
 * Dagger module that stores a Context but declares no providers.
 */
package app.di

import android.content.Context
import dagger.Module

@Module
class ContextModule(private val context: Context) {

}
