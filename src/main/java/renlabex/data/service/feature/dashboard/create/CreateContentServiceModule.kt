/*
 * Dagger module that builds CreateContentServiceImpl from the injected SessionService, with no
 * other dependencies.
 */
package renlabex.data.service.feature.dashboard.create

import dagger.Provides
import renlabex.data.session.SessionService

@dagger.Module
class CreateContentServiceModule {
  @Provides
  fun provideCreateContentService(sessionService: SessionService): CreateContentService =
      CreateContentServiceImpl(sessionService)
}
