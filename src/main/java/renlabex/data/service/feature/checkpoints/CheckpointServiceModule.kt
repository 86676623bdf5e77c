/*
 * Registers the two onboarding checkpoint services with Dagger. The messages service is provided
 * directly. The stories service is provided through a factory that takes a StoriesPreviewContext,
 * so each one is bound to a preview context. Both implementations get the same session service,
 * onboarding checkpoint service and background scheduler. They use these to read counts from the
 * active session's database and to persist the reached flag.
 */
package renlabex.data.service.feature.checkpoints

import dagger.Module
import dagger.Provides
import io.reactivex.rxjava3.core.Scheduler
import renlabex.data.service.feature.checkpoints.messages.MessagesIndexCheckpointService
import renlabex.data.service.feature.checkpoints.messages.MessagesIndexCheckpointServiceImpl
import renlabex.data.service.feature.checkpoints.stories.shareddrafts.StoriesPreviewIndexCheckpointService
import renlabex.data.service.feature.checkpoints.stories.shareddrafts.StoriesPreviewIndexCheckpointServiceImpl
import renlabex.data.service.preview.StoriesPreviewContext
import renlabex.data.service.user.preferences.OnboardingCheckpointService
import renlabex.data.session.SessionService
import renlabex.di.WeakFactory

@Module
class CheckpointServiceModule {

    @Provides
    fun provideMessagesIndexCheckpointService(
        sessionService: SessionService,
        onboardingCheckpointService: OnboardingCheckpointService,
        backgroundScheduler: Scheduler,
    ): MessagesIndexCheckpointService {
        return MessagesIndexCheckpointServiceImpl(
            sessionService,
            onboardingCheckpointService,
            backgroundScheduler,
        )
    }

    /**
     * Returns an anonymous WeakFactory subclass that also implements the Factory interface; it
     * captures the injected dependencies so they can be used at get time.
     */
    @Provides
    fun provideStoriesIndexCheckpointService(
        sessionService: SessionService,
        onboardingCheckpointService: OnboardingCheckpointService,
        backgroundScheduler: Scheduler,
    ): StoriesPreviewIndexCheckpointService.Factory = object :
        WeakFactory<StoriesPreviewContext, StoriesPreviewIndexCheckpointService>(),
        StoriesPreviewIndexCheckpointService.Factory {

        override fun get(context: StoriesPreviewContext): StoriesPreviewIndexCheckpointService {
            // Hands the context and a builder lambda to createOrResolve and returns its result;
            // the lambda binds any new implementation to that same context.
            return createOrResolve(context) {
                StoriesPreviewIndexCheckpointServiceImpl(
                    context,
                    sessionService,
                    onboardingCheckpointService,
                    backgroundScheduler,
                )
            }
        }
    }
}
