/*
 * Declares the contract the child routines index screen binds to. It exposes LiveData for the
 * cells, filters, date label, collections toolbar, refresh and selected filter, and takes input
 * through lifecycle, date, filter and date-tap methods. Routes go out as RoutinesChildIndexRoute.
 */
package com.renlabex.education.android.ui.home.routines.child

import androidx.lifecycle.LiveData
import com.renlabex.common.android.ui.base.viewmodel.RoutingViewModel
import com.renlabex.common.android.ui.refresh.RefreshViewModel
import com.renlabex.common.android.ui.state.StateViewModel
import com.renlabex.common.android.utility.Optional
import com.renlabex.education.android.data.service.feature.routines.entity.RoutineTypeDescriptor
import com.renlabex.education.android.ui.collection.CollectionsOverviewToolbarViewModel
import java.util.Date
import java.util.TimeZone

interface RoutinesChildIndexViewModel : RoutingViewModel<RoutinesChildIndexRoute> {

    val dataSource: LiveData<List<RoutinesChildIndexCell>>
    val filters: LiveData<List<RoutinesChildIndexFilter>>
    val refreshViewModel: RefreshViewModel
    val stateViewModel: StateViewModel
    val dateString: LiveData<String>
    val collectionsToolbarViewModel: LiveData<CollectionsOverviewToolbarViewModel>
    val canRefresh: LiveData<Boolean>
    /**
     * Optional lets "no filter selected" be carried as a value instead of a null LiveData value.
     */
    val selectedFilter: LiveData<Optional<RoutinesChildIndexFilter>>

    /**
     * Unit means this stream signals only that something happened and carries no data.
     */
    val significantContentChange: LiveData<Unit>

    fun onPause()
    fun onResume()
    /**
     * The time zone travels with the date, matching the Pair<Date, TimeZone> carried by both
     * routes.
     */
    fun setDate(date: Date, timeZone: TimeZone)
    /**
     * Takes a RoutineTypeDescriptor, while selectedFilter reports back a RoutinesChildIndexFilter.
     */
    fun setFilter(filter: RoutineTypeDescriptor)
    fun dateTapped()
}
