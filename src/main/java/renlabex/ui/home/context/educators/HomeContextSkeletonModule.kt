/*
 * Dagger module that builds a new HomeContextSkeletonViewModel from the injected
 * HomeContextInformationService for each unscoped request.
 */
package renlabex.ui.home.context.educators

import dagger.Module
import dagger.Provides
import renlabex.data.service.feature.home.context.educators.HomeContextInformationService

@Module
class HomeContextSkeletonModule {

  @Provides
  fun homeContextSkeletonViewModel(
    homeContextInformationService: HomeContextInformationService
  ) = HomeContextSkeletonViewModel(homeContextInformationService)
}
