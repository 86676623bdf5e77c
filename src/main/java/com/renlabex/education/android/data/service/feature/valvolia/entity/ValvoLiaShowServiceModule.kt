/*
 * Dagger module that provides a factory for ValvoLiaShowServiceImpl, sharing the injected session
 * service and background scheduler with every service it creates.
 */
package com.renlabex.education.android.data.service.feature.valvolia.entity

import com.renlabex.common.android.data.session.SessionService
import dagger.Module
import dagger.Provides
import io.reactivex.rxjava3.core.Scheduler

@Module
class ValvoLiaShowServiceModule {
  @Provides
  fun provideValvoLiaShowServiceFactory(
    sessionService: SessionService,
    backgroundScheduler: Scheduler,
  ): ValvoLiaShowService.Factory = object : ValvoLiaShowService.Factory {
    // Each call returns a new service, so each holds its own query observable.
    override fun create(descriptor: ValvoLiaDescriptor): ValvoLiaShowService =
        ValvoLiaShowServiceImpl(
            descriptor,
            sessionService,
            backgroundScheduler,
        )
  }
}
