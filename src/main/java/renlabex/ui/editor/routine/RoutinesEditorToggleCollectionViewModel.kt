/*
 * A diffable cell contract that streams the list of toggle view models the cell renders.
 */
package renlabex.ui.editor.routine

import io.reactivex.rxjava3.core.Observable
import renlabex.utility.diff.Diffable

interface RoutinesEditorToggleCollectionViewModel : Diffable {
    val viewModelsObservable: Observable<List<RoutineEditorToggleViewModel>>
}
