package renlabex.ui.home.routines.event

import android.app.Application
import javax.inject.Inject
import renlabex.data.service.feature.home.content.HomeContentService
import renlabex.data.service.feature.routines.eventindex.RoutinesEventIndexService

/**
 * For Child index
 */
class RoutinesEventIndexChildIndexViewModel @Inject constructor(
    application: Application,
    homeContentService: HomeContentService,
    serviceFactory: RoutinesEventIndexService.Factory
) : BaseRoutinesEventIndexViewModel(
    application,
    RoutinesEventIndexType.ChildIndex(homeContentService),
    serviceFactory
)
