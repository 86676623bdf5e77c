/*
 * Binds the ViewDefaults interface to the EducationViewDefaults singleton for dependency
 * injection.
 */
package com.renlabex.education.android.ui.base

import com.renlabex.common.android.ui.ViewDefaults
import dagger.Module
import dagger.Provides

@Module
class EducationViewDefaultsModule {

    @Provides
    fun provideViewDefaults(): ViewDefaults = EducationViewDefaults
}
