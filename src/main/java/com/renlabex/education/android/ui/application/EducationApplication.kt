/*
 * Acts as the Hilt application entry point and runs each StartupInitializable in list order,
 * passing itself as the context.
 */
package com.renlabex.education.android.ui.application

import dagger.hilt.android.HiltAndroidApp
import javax.inject.Inject
import javax.inject.Provider

@HiltAndroidApp
class EducationApplication : Hilt_EducationApplication() {

    @Inject
    lateinit var startupInitializablesProvider: Provider<List<@JvmSuppressWildcards StartupInitializable>>

    override fun onCreate() {
        // super.onCreate() performs the Hilt injection, so the provider field can be used only
        // after this call.
        super.onCreate()

        startupInitializablesProvider.get().forEach { initializable ->
            initializable.onCreate(this)
        }
    }
}
