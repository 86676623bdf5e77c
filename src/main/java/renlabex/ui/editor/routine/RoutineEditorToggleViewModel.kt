/*
 * Describes the streams a routine editor toggle row binds to: a title, a display style and an
 * optional accessory view model, plus view state.
 */
package renlabex.ui.editor.routine

import io.reactivex.rxjava3.core.Observable
import renlabex.ui.ViewStateViewModel
import renlabex.ui.cell.StandardAccessoryViewModel
import renlabex.utility.diff.Diffable
import java.util.Optional

interface RoutineEditorToggleViewModel : ViewStateViewModel, Diffable {
    val titleObservable: Observable<Optional<out CharSequence>>

    val styleObservable: Observable<RoutinesEditorToggleStyle>

    val toggleViewModelObservable: Observable<Optional<StandardAccessoryViewModel>>
}
