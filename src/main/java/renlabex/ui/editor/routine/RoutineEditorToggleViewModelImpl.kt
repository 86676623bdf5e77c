/*
 * Backs one toggle row in the routine editor. A relay is seeded with the element's selected value
 * and feeds a switch accessory, and each value the relay emits is written back into the element.
 * The enabled state is fixed when the object is built, and the switch appears only while the style
 * stream says Toggle.
 */
package renlabex.ui.editor.routine

import com.jakewharton.rxrelay3.BehaviorRelay
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import java.util.Optional
import renlabex.data.service.feature.routines.editor.content.RoutinesEventEditorToggleElement
import renlabex.ui.ViewState
import renlabex.ui.base.viewmodel.cell.SimpleSwitchStandardAccessoryViewModel
import renlabex.ui.cell.StandardAccessoryViewModel
import renlabex.utility.extension.rx.disposedBy
import renlabex.utility.extension.toOptional

class RoutineEditorToggleViewModelImpl(
    toggleElement: RoutinesEventEditorToggleElement,
    override val titleObservable: Observable<Optional<out CharSequence>>,
    override val styleObservable: Observable<RoutinesEditorToggleStyle>
) : RoutineEditorToggleViewModel {

    override val diffId = toggleElement.configuration.title
    private val disposable = CompositeDisposable()
    /**
     * BehaviorRelay replays its latest value, so a switch created later still starts from the
     * current selection.
     */
    private val relay = BehaviorRelay.createDefault(toggleElement.selectedValue)

    override val viewStateObservable: Observable<ViewState> =
        if (toggleElement.enabled) Observable.just(ViewState.Normal) else Observable.just(ViewState.Disabled)

    override val toggleViewModelObservable: Observable<Optional<StandardAccessoryViewModel>> =
        styleObservable.map<Optional<StandardAccessoryViewModel>> {
            when (it) {
                // The switch reads from and writes to the same relay, so a tap goes through the
                // init subscription into toggleElement.
                RoutinesEditorToggleStyle.Toggle -> SimpleSwitchStandardAccessoryViewModel(relay, setValue = {
                    relay.accept(it)
                }).toOptional()
                // Warn and Info rows show no accessory, so their selection cannot be changed here.
                RoutinesEditorToggleStyle.Warn -> Optional.empty()
                RoutinesEditorToggleStyle.Info -> Optional.empty()
            }
        }

    init {
        // This also fires once right away with the seeded value, which writes the same value back.
        relay.subscribe {
            toggleElement.selectedValue = it
        }.disposedBy(disposable)
    }

}
