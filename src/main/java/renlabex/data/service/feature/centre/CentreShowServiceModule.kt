/*
 * Provides one singleton factory that hands out CentreShowServiceImpl instances keyed by centre
 * descriptor. Every instance shares the injected session service and background scheduler.
 */
package renlabex.data.service.feature.centre

import dagger.Module
import dagger.Provides

import io.reactivex.rxjava3.core.Scheduler

import javax.inject.Singleton

import renlabex.data.session.SessionService
import renlabex.di.WeakFactory

@Module
class CentreShowServiceModule {
    @Singleton
    @Provides
    fun provideCentreShowServiceFactory(
        sessionService: SessionService,
        backgroundScheduler: Scheduler
    ): CentreShowService.Factory = object : WeakFactory<CentreDescriptor, CentreShowService>(), CentreShowService.Factory {
        // The constructor call is wrapped in the lambda given to createOrResolve with the
        // descriptor as key, so whether a new instance is built is left to WeakFactory.
        override fun get(centreDescriptor: CentreDescriptor): CentreShowService =
            createOrResolve(centreDescriptor) {
                CentreShowServiceImpl(
                    centreDescriptor = centreDescriptor,
                    sessionService = sessionService,
                    backgroundScheduler = backgroundScheduler
                )
            }
    }
}
