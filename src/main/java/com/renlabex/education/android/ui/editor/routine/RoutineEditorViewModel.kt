/*
 * Declares the routine editor screen's contract: LiveData for title, button text, deletion, submit
 * and back-press state, and the cell list. It also declares callbacks for close, submit, delete
 * with confirmation, discard confirmation and date selection.
 */
package com.renlabex.education.android.ui.editor.routine

import androidx.lifecycle.LiveData
import com.renlabex.common.android.ui.base.viewmodel.RoutingViewModel
import com.renlabex.common.android.ui.state.StateViewModel
import io.reactivex.rxjava3.core.Observable
import java.util.Date
import java.util.TimeZone

interface RoutineEditorViewModel: RoutingViewModel<RoutineEditorRoute> {

  val title: LiveData<String>
  val submitButtonText: LiveData<String>
  val deletionAvailable: LiveData<Boolean>
  val dataSource: LiveData<List<RoutineEditorCell>>

  val scrollToDestinationDiffIdObservable: Observable<Any>

  fun closeTapped()
  fun submitTapped()
  fun deleteRoutineTapped()
  fun confirmDelete()
  var viewIsVisible: Boolean

  /**
   * The zone is passed separately because a Date is an instant with no zone of its own.
   */
  fun setDate(date: Date, timeZone: TimeZone)

  val stateViewModel: StateViewModel
  val handlesOnBackPressed: LiveData<Boolean>
  fun handleOnBackPressed()
  val isSubmitEnabled: LiveData<Boolean>
  fun confirmDiscard()

}
