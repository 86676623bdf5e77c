/*
 * Defines the routine editor screen's view model. It exposes LiveData for the cell list, title,
 * submit text, deletion and back-press handling, and a stream of diff ids to scroll to. The
 * commands cover submit, close, delete and discard confirmation, and setting a date together with
 * its time zone.
 */
package renlabex.ui.editor.routine

import androidx.lifecycle.LiveData
import io.reactivex.rxjava3.core.Observable
import java.util.Date
import java.util.TimeZone
import renlabex.ui.base.viewmodel.RoutingViewModel
import renlabex.ui.state.StateViewModel

interface RoutineEditorViewModel :
    RoutingViewModel<RoutineEditorRoute> {

    val dataSource: LiveData<List<RoutineEditorCell>>
    val stateViewModel: StateViewModel
    val submitButtonText: LiveData<String>
    val deletionAvailable: LiveData<Boolean>
    val title: LiveData<String>
    val scrollToDestinationDiffIdObservable: Observable<Any>
    val handlesOnBackPressed: LiveData<Boolean>

    var viewIsVisible: Boolean

    fun confirmDelete()
    fun confirmDiscard()
    fun setDate(date: Date, timeZone: TimeZone)
    fun deleteRoutineTapped()
    fun handleOnBackPressed()
    fun submitTapped()
    fun closeTapped()
    val isSubmitEnabled: LiveData<Boolean>
}
