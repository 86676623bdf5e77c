/*
 * Dagger module that binds HomeContentService to HomeContentServiceImpl, built from the session
 * service, the background scheduler and the application context.
 */
package com.renlabex.education.android.data.service.feature.home

import android.content.Context
import com.renlabex.common.android.data.session.SessionService
import dagger.Module
import dagger.Provides
import dagger.hilt.android.qualifiers.ApplicationContext
import io.reactivex.rxjava3.core.Scheduler

@Module
class HomeContentModule {
  /**
   * Unscoped, so each injection constructs a new implementation.
   */
  @Provides fun provideHomeContentService(
    sessionService: SessionService,
    backgroundScheduler: Scheduler,
    @ApplicationContext context: Context,
  ): HomeContentService = HomeContentServiceImpl(
    sessionService,
    backgroundScheduler,
    context,
  )
}
