/*
 * Provides a singleton Factory that builds preview display services from a NotesPreviewContext's
 * classroom and child descriptors plus the shared session service and background scheduler.
 */
package renlabex.data.service.preview.display

import dagger.Module
import dagger.Provides
import io.reactivex.rxjava3.core.Scheduler
import javax.inject.Singleton
import renlabex.data.service.preview.NotesPreviewContext
import renlabex.data.session.SessionService
import renlabex.di.WeakFactory

@Module
class PreviewIndexDisplayServiceModule {
  @Provides
  @Singleton
  fun providePreviewIndexDisplayServiceFactory(
      sessionService: SessionService,
      backgroundScheduler: Scheduler
  ): PreviewIndexDisplayService.Factory {
    return object : WeakFactory<NotesPreviewContext, PreviewIndexDisplayService>(),
        PreviewIndexDisplayService.Factory {
      override fun get(context: NotesPreviewContext) : PreviewIndexDisplayService =
          createOrResolve(context) {
            PreviewIndexDisplayServiceImpl(
                classroomDescriptor = context.classroom,
                childDescriptor = context.child,
                sessionService = sessionService,
                backgroundScheduler = backgroundScheduler
            )
          }
    }
  }
}
