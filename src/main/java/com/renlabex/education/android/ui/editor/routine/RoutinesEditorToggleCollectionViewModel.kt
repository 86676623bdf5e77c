/*
 * Groups toggle row view models into one diffable cell, and publishes the rows as a stream so the
 * list can change.
 */
package com.renlabex.education.android.ui.editor.routine

import com.renlabex.common.android.utility.diff.Diffable
import io.reactivex.rxjava3.core.Observable

interface RoutinesEditorToggleCollectionViewModel : Diffable {

  val viewModelsObservable: Observable<List<RoutineEditorToggleViewModel>>

}
