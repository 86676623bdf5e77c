/*
 * Lets Dagger build the bulk-create service from an authenticated API and the background
 * scheduler.
 */
package renlabex.data.service.feature.bulkcreate

import dagger.Module
import dagger.Provides
import io.reactivex.rxjava3.core.Scheduler
import renlabex.data.api.util.Api
import renlabex.data.authentication.AuthenticationService

@Module
class BulkCreateServiceModule {

  @Provides
  fun provideBulkCreateService(
    apiFactory: Api.Factory,
    authService: AuthenticationService,
    backgroundScheduler: Scheduler
  ): BulkCreateService {
    // Each call makes a new service instance, with an API bound to the given authentication
    // service.
    return BulkCreateServiceImpl(apiFactory.get(authService), backgroundScheduler)
  }
}
