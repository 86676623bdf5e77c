/*
 * Dagger module that supplies the selection service interface, backed by the implementation built
 * with the application context.
 */
package renlabex.data.service.linker

import android.content.Context
import dagger.Module
import dagger.Provides
import dagger.hilt.android.qualifiers.ApplicationContext

@Module
class ContentLinkerServiceModule {
    @Provides
    fun provideContentLinkerSelectionService(@ApplicationContext context: Context): ContentLinkerSelectionService {
        // There is no scope annotation, so each request gets a new instance with its own selection
        // state.
        return ContentLinkerSelectionServiceImpl(context)
    }
}
