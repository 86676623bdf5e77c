/*
 * Hilt application whose onCreate runs each startup initializable, in list order, with the
 * application as context.
 */
package renlabex.ui.application

import dagger.hilt.android.HiltAndroidApp
import javax.inject.Inject
import javax.inject.Provider

@HiltAndroidApp
class EducationApplication : Hilt_EducationApplication() {

    @Inject lateinit var startupInitializablesProvider: Provider<List<StartupInitializable>>

    override fun onCreate() {
        // Hilt injects the fields during super.onCreate(). Reading the lateinit provider before
        // this would throw.
        super.onCreate()

        for (initializable in startupInitializablesProvider.get()) {
            initializable.onCreate(this)
        }
    }
}
