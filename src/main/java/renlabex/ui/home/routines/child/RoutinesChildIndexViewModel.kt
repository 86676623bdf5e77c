/*
 * Declares what the child routines index screen observes and calls: LiveData streams for cells,
 * toolbar, filters, date text and refresh state, plus lifecycle and input methods. Navigation goes
 * out through RoutingViewModel as RoutinesChildIndexRoute values.
 */
package renlabex.ui.home.routines.child

import androidx.lifecycle.LiveData
import java.util.Date
import java.util.Optional
import java.util.TimeZone
import kotlin.Unit
import renlabex.data.service.feature.routines.entity.RoutineTypeDescriptor
import renlabex.ui.base.viewmodel.RoutingViewModel
import renlabex.ui.collection.CollectionsOverviewToolbarViewModel
import renlabex.ui.refresh.RefreshViewModel
import renlabex.ui.state.StateViewModel

interface RoutinesChildIndexViewModel : RoutingViewModel<RoutinesChildIndexRoute> {
    val dataSource: LiveData<List<RoutinesChildIndexCell>>
    val collectionsToolbarViewModel: LiveData<CollectionsOverviewToolbarViewModel>
    val refreshViewModel: RefreshViewModel
    val stateViewModel: StateViewModel
    /**
     * Unit carries no payload, so only the emission itself signals.
     */
    val significantContentChange: LiveData<Unit>
    val canRefresh: LiveData<Boolean>
    val filters: LiveData<List<RoutinesChildIndexFilter>>
    /**
     * Optional lets an emitted value say that no filter is selected.
     */
    val selectedFilter: LiveData<Optional<RoutinesChildIndexFilter>>
    val dateString: LiveData<String>

    fun onPause()
    fun onResume()
    fun dateTapped()
    fun setDate(date: Date, timeZone: TimeZone)
    /**
     * Takes null, matching the nullable filterType in EventIndex.
     */
    fun setFilter(filter: RoutineTypeDescriptor?)
}
