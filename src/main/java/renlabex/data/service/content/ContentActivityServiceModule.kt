/*
 * Dagger module that builds a ContentActivityServiceImpl from the session service and background
 * scheduler; with no scope annotation, each injection gets a new instance.
 */
package renlabex.data.service.content

import dagger.Module
import dagger.Provides
import io.reactivex.rxjava3.core.Scheduler
import renlabex.data.session.SessionService

@Module
class ContentActivityServiceModule {
  @Provides fun provideContentActivityService(
    sessionService: SessionService,
    backgroundScheduler: Scheduler
  ): ContentActivityService =
    ContentActivityServiceImpl(sessionService, backgroundScheduler)
}
