/*
 * Backs one option button in a selection group. Its title and enabled state are fixed when it is
 * built. It counts as selected while the shared selected-option stream holds an option with the
 * same diffId. Tapping it passes the option back through the callback.
 */
package com.renlabex.education.android.ui.editor.routine

import com.renlabex.common.android.ui.ViewState
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.rx.observeOnMain
import com.renlabex.common.android.utility.extension.unwrap
import com.renlabex.education.android.data.service.feature.routines.entity.RoutineTypeInputGroupSingleSelectOptionConfiguration
import io.reactivex.rxjava3.core.Observable

class RoutineEditorGroupMultiSelectionItemViewModel(
    private val option: RoutineTypeInputGroupSingleSelectOptionConfiguration,
    selectedOptionObservable: Observable<Optional<RoutineTypeInputGroupSingleSelectOptionConfiguration>>,
    enabled: Boolean,
    private val onSelected: (RoutineTypeInputGroupSingleSelectOptionConfiguration) -> Unit
) : MultiSelectionItemButtonViewModel {

    override val title: String = option.actionName

    override val viewStateObservable: Observable<ViewState> = Observable
        .just(if (enabled) ViewState.Normal else ViewState.Disabled)

    /**
     * An empty Optional unwraps to null, so nothing is selected and the result is false.
     * distinctUntilChanged emits only when the selected state flips.
     */
    override val isSelectedObservable: Observable<Boolean> = selectedOptionObservable
        .map { it.unwrap()?.diffId == option.diffId }
        .distinctUntilChanged()
        .observeOnMain()

    override fun tapped() {
        onSelected(option)
    }
}
