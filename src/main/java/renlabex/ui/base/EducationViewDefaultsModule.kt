/*
 * Gives Dagger the EducationViewDefaults object whenever ViewDefaults is injected.
 */
package renlabex.ui.base

import dagger.Module
import dagger.Provides
import renlabex.ui.ViewDefaults

@Module
class EducationViewDefaultsModule {
    @Provides
    fun provideViewDefaults(): ViewDefaults {
        return EducationViewDefaults
    }
}
