/*
 * Dagger module that supplies ContentActivityService as a ContentActivityServiceImpl built from
 * the graph's session service and scheduler.
 */
package com.renlabex.education.android.data.service.content

import com.renlabex.common.android.data.session.SessionService
import dagger.Module
import dagger.Provides
import io.reactivex.rxjava3.core.Scheduler

@Module
internal class ContentActivityServiceModule {

  /**
   * Without a scope annotation, Dagger builds a new instance for each injection.
   */
  @Provides fun provideContentActivityService(sessionService: SessionService, backgroundScheduler: Scheduler): ContentActivityService {
    return ContentActivityServiceImpl(sessionService, backgroundScheduler)
  }

}
