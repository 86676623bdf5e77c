/*
 * Provides one singleton factory that builds a CentreShowServiceImpl for each centre descriptor
 * from the shared session service and background scheduler.
 */
package com.renlabex.common.android.data.service.feature.centre

import com.renlabex.common.android.data.session.SessionService
import com.renlabex.common.android.di.WeakFactory

import dagger.Module
import dagger.Provides

import io.reactivex.rxjava3.core.Scheduler

import javax.inject.Singleton

@Module
class CentreShowServiceModule {
    @Provides
    @Singleton
    fun provideCentreShowServiceFactory(
        sessionService: SessionService,
        backgroundScheduler: Scheduler
    ): CentreShowService.Factory {
        return object :
            WeakFactory<CentreDescriptor, CentreShowService>(),
            CentreShowService.Factory {

            override fun get(centreDescriptor: CentreDescriptor): CentreShowService {
                // The descriptor is the key passed to createOrResolve from WeakFactory; the lambda
                // builds a new service for it.
                return createOrResolve(centreDescriptor) {
                    CentreShowServiceImpl(
                        centreDescriptor = centreDescriptor,
                        sessionService = sessionService,
                        backgroundScheduler = backgroundScheduler,
                    )
                }
            }
        }
    }
}
