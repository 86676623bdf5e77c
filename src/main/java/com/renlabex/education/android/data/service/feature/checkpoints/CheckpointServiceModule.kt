/*
 * Dagger module that supplies checkpoint services built from the session service, the onboarding
 * checkpoint service and a background scheduler. The messages-index service is provided directly,
 * while stories-preview services come through a factory keyed by StoriesPreviewContext. That
 * factory extends WeakFactory and sends each request through createOrResolve, passing a lambda
 * that builds a new implementation for the context.
 */
package com.renlabex.education.android.data.service.feature.checkpoints

import com.renlabex.common.android.data.service.user.preferences.OnboardingCheckpointService
import com.renlabex.common.android.data.session.SessionService
import com.renlabex.common.android.di.WeakFactory
import com.renlabex.education.android.data.service.feature.checkpoints.messages.MessagesIndexCheckpointService
import com.renlabex.education.android.data.service.feature.checkpoints.messages.MessagesIndexCheckpointServiceImpl
import com.renlabex.education.android.data.service.feature.checkpoints.stories.shareddrafts.StoriesPreviewIndexCheckpointService
import com.renlabex.education.android.data.service.feature.checkpoints.stories.shareddrafts.StoriesPreviewIndexCheckpointServiceImpl
import com.renlabex.education.android.data.service.preview.StoriesPreviewContext

import dagger.Module
import dagger.Provides

import io.reactivex.rxjava3.core.Scheduler

@Module
class CheckpointServiceModule {

    /**
     * Unscoped, so Dagger calls this method and builds a fresh implementation each time the
     * binding is requested.
     */
    @Provides
    fun provideMessagesIndexCheckpointService(
        sessionService: SessionService,
        onboardingCheckpointService: OnboardingCheckpointService,
        backgroundScheduler: Scheduler
    ): MessagesIndexCheckpointService =
        MessagesIndexCheckpointServiceImpl(
            sessionService,
            onboardingCheckpointService,
            backgroundScheduler
        )

    @Provides
    fun provideStoriesIndexCheckpointService(
        sessionService: SessionService,
        onboardingCheckpointService: OnboardingCheckpointService,
        backgroundScheduler: Scheduler
    ): StoriesPreviewIndexCheckpointService.Factory = object : WeakFactory<StoriesPreviewContext, StoriesPreviewIndexCheckpointService>(),
        StoriesPreviewIndexCheckpointService.Factory {
        // createOrResolve receives the context and a builder lambda. The lambda captures the
        // dependencies given to this provider call, so every implementation the factory builds
        // shares that session service, onboarding service and scheduler.
        override fun get(context: StoriesPreviewContext): StoriesPreviewIndexCheckpointService =
            createOrResolve(context) {
                StoriesPreviewIndexCheckpointServiceImpl(
                    context,
                    sessionService,
                    onboardingCheckpointService,
                    backgroundScheduler
                )
            }
    }
}
