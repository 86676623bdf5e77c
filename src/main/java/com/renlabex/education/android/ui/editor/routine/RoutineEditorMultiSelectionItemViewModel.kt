/*
 * Presents one select option as a button state. The title and the enabled state are fixed at
 * construction, selection follows the shared selected-option stream, and taps go to the owner's
 * callback, which decides the new selection.
 */
package com.renlabex.education.android.ui.editor.routine

import com.renlabex.common.android.ui.ViewState
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.rx.observeOnMain
import com.renlabex.common.android.utility.extension.unwrap
import com.renlabex.education.android.data.service.feature.routines.entity.RoutineTypeInputSelectSelectOptionConfiguration
import io.reactivex.rxjava3.core.Observable

class RoutineEditorMultiSelectionItemViewModel(private val option: RoutineTypeInputSelectSelectOptionConfiguration,
                                               selectedOptionObservable: Observable<Optional<RoutineTypeInputSelectSelectOptionConfiguration>>,
                                               enabled: Boolean,
                                               private val onSelected: (RoutineTypeInputSelectSelectOptionConfiguration) -> Unit) :
        MultiSelectionItemButtonViewModel {

    override val title: String = option.actionName

    override val viewStateObservable: Observable<ViewState>

    override val isSelectedObservable: Observable<Boolean>

    init {
        viewStateObservable = Observable.just(if (enabled) ViewState.Normal else ViewState.Disabled)
        // Compares by diffId, so an empty Optional leaves every item unselected; repeated values
        // are dropped before observeOnMain.
        isSelectedObservable = selectedOptionObservable.map { it.unwrap()?.diffId == option.diffId }.distinctUntilChanged().observeOnMain()
    }

    override fun tapped() {
        // The enabled flag is not checked here; it only shapes viewStateObservable.
        onSelected(option)
    }
}
