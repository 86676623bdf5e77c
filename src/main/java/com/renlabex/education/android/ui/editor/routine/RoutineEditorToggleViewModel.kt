package com.renlabex.education.android.ui.editor.routine

import com.renlabex.common.android.ui.ViewStateViewModel
import com.renlabex.common.android.ui.cell.StandardAccessoryViewModel
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.diff.Diffable
import io.reactivex.rxjava3.core.Observable

/**
 * Implementations take part in diffing, so equal view models should describe the same toggle; the
 * view skips an identical instance it is already bound to.
 */
interface RoutineEditorToggleViewModel : ViewStateViewModel, Diffable {

    /**
    Title shown in the input
     */
    val titleObservable: Observable<Optional<out CharSequence>>

    /**
    Style for this toggle.
     */
    val styleObservable: Observable<RoutinesEditorToggleStyle>

    /**
    ViewModel for the end accessory view shown inside this input
     */
    val toggleViewModelObservable: Observable<Optional<StandardAccessoryViewModel>>
}
