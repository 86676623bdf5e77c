/*
 * Hilt module that provides the selection service interface, building a new unscoped
 * implementation bound to the application context for each injection.
 */
package com.renlabex.education.android.data.service.linker

import android.content.Context
import dagger.Module
import dagger.Provides
import dagger.hilt.android.qualifiers.ApplicationContext

@Module
class ContentLinkerServiceModule {
    @Provides
    fun provideContentLinkerSelectionService(
        @ApplicationContext context: Context
    ): ContentLinkerSelectionService {
        return ContentLinkerSelectionServiceImpl(context)
    }
}
