/*
 * The view model for one button in the single-choice grid. It shows the option's actionName and
 * reports taps to the container through onSelected. It finds out whether it is selected by
 * comparing the shared selection stream with its own option. Its enabled state is fixed at
 * construction.
 */
package renlabex.ui.editor.routine

import io.reactivex.rxjava3.core.Observable
import java.util.Optional
import renlabex.data.service.feature.routines.entity.RoutineTypeInputSelectSelectOptionConfiguration
import renlabex.ui.ViewState
import renlabex.utility.extension.unwrap
import renlabex.utility.extension.rx.observeOnMain

class RoutineEditorMultiSelectionItemViewModel(
    private val option: RoutineTypeInputSelectSelectOptionConfiguration,
    selectedOptionObservable: Observable<Optional<RoutineTypeInputSelectSelectOptionConfiguration>>,
    enabled: Boolean,
    private val onSelected: (option: RoutineTypeInputSelectSelectOptionConfiguration) -> Unit
) : MultiSelectionItemButtonViewModel {

    override val title: String
        get() = option.actionName

    private val selectedObservable: Observable<Boolean>

    override val isSelectedObservable: Observable<Boolean>
        get() = selectedObservable

    /**
     * The stream emits a single state, chosen once from enabled.
     */
    override val viewStateObservable: Observable<ViewState> = Observable.just(
        if (enabled) {
            ViewState.Normal
        } else {
            ViewState.Disabled
        }
    )

    init {
        selectedObservable = selectedOptionObservable
            .map { selectedOption ->
                val unwrappedSelectedOption = selectedOption.unwrap()

                // The comparison is by diffId. An empty Optional unwraps to null, which matches no
                // option, so every button shows as unselected.
                unwrappedSelectedOption?.diffId == option.diffId
            }
            .distinctUntilChanged()
            .observeOnMain()
    }

    override fun tapped() {
        // The toggle logic and the state change both happen in the container's callback. This view
        // model changes nothing itself.
        onSelected(option)
    }
}
