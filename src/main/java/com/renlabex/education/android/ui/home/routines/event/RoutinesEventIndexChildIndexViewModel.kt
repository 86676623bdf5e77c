/*
 * Builds the routines event list view model for the child index by wrapping the home content
 * service in a ChildIndex and passing the factory bound to the child-index qualifier to the shared
 * base. Unlike the child-day variant, it reads nothing from saved state.
 */
package com.renlabex.education.android.ui.home.routines.event

import android.app.Application
import com.renlabex.education.android.data.service.feature.home.HomeContentService
import com.renlabex.education.android.data.service.feature.routines.RoutinesEventIndexContextChildIndex
import com.renlabex.education.android.data.service.feature.routines.eventindex.RoutinesEventIndexService
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class RoutinesEventIndexChildIndexViewModel @Inject constructor(
    application: Application,
    homeContentService: HomeContentService,
    @RoutinesEventIndexContextChildIndex serviceFactory: RoutinesEventIndexService.Factory,
) : BaseRoutinesEventIndexViewModel(
    application,
    RoutinesEventIndexType.ChildIndex(homeContentService),
    serviceFactory
)
