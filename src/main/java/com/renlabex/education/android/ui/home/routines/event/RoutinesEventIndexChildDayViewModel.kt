/*
 * Builds the routines event list view model for one child's day, taking the ChildDay from the
 * navigation arguments in saved state and the factory bound to the child-day qualifier.
 * Construction throws IllegalArgumentException if the handle lacks childDay.
 */
package com.renlabex.education.android.ui.home.routines.event

import android.app.Application
import androidx.lifecycle.SavedStateHandle
import com.renlabex.education.android.data.service.feature.routines.RoutinesEventIndexContextChildDay
import com.renlabex.education.android.data.service.feature.routines.eventindex.RoutinesEventIndexService
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class RoutinesEventIndexChildDayViewModel @Inject constructor(
    application: Application,
    savedStateHandle: SavedStateHandle,
    @RoutinesEventIndexContextChildDay serviceFactory: RoutinesEventIndexService.Factory
) : BaseRoutinesEventIndexViewModel(
    application,
    RoutinesEventChildDayFragmentArgs.fromSavedStateHandle(savedStateHandle).childDay,
    serviceFactory
)
