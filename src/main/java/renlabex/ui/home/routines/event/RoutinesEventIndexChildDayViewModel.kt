package renlabex.ui.home.routines.event

import android.app.Application
import androidx.lifecycle.SavedStateHandle
import javax.inject.Inject
import renlabex.data.service.feature.routines.eventindex.RoutinesEventIndexService

/**
 * For [RoutinesEventIndexType.ChildDay] index
 */
class RoutinesEventIndexChildDayViewModel @Inject constructor(
    application: Application,
    savedStateHandle: SavedStateHandle,
    serviceFactory: RoutinesEventIndexService.Factory
) : BaseRoutinesEventIndexViewModel(
    application,
    RoutinesEventChildDayFragmentArgs.fromSavedStateHandle(savedStateHandle).childDay,
    serviceFactory
)
