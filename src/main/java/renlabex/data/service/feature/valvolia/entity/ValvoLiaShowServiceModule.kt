/*
 * Provides a Dagger factory that builds a ValvoLiaShowService per descriptor, sharing the injected
 * session service and background scheduler.
 */
package renlabex.data.service.feature.valvolia.entity

import dagger.Module
import dagger.Provides

import io.reactivex.rxjava3.core.Scheduler

import renlabex.data.session.SessionService

@Module
class ValvoLiaShowServiceModule {

  @Provides
  fun provideValvoLiaShowServiceFactory(
    sessionService: SessionService,
    backgroundScheduler: Scheduler
  ): ValvoLiaShowService.Factory = object : ValvoLiaShowService.Factory {

    // Each call returns a new instance, and nothing is cached per descriptor.
    override fun create(
      descriptor: ValvoLiaDescriptor
    ): ValvoLiaShowService = ValvoLiaShowServiceImpl(
        valvoLiaDescriptor = descriptor,
        sessionService = sessionService,
        backgroundScheduler = backgroundScheduler
    )
  }
}
