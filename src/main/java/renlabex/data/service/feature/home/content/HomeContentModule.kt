/*
 * Dagger module that binds `HomeContentService` to `HomeContentServiceImpl` and builds
 * `HomeContentRoutineTypesService` from the session service. Neither method has a scope
 * annotation, so each injection gets a new instance.
 */
package renlabex.data.service.feature.home.content

import android.content.Context
import dagger.Module
import dagger.Provides
import dagger.hilt.android.qualifiers.ApplicationContext
import io.reactivex.rxjava3.core.Scheduler
import renlabex.data.service.feature.home.content.educators.HomeContentServiceImpl
import renlabex.data.session.SessionService

@Module
class HomeContentModule {

    @Provides
    fun provideHomeContentService(
        sessionService: SessionService,
        backgroundScheduler: Scheduler,
        @ApplicationContext context: Context,
    ): HomeContentService {
        // The implementation receives the application context, which outlives any single screen.
        return HomeContentServiceImpl(sessionService, backgroundScheduler, context)
    }

    @Provides
    fun provideHomeContentRoutineTypesService(sessionService: SessionService): HomeContentRoutineTypesService {
        return HomeContentRoutineTypesService(sessionService)
    }
}
