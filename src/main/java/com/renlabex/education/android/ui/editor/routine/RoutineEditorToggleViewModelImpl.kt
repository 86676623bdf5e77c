/*
 * Turns a toggle element into a row view model. The element's enabled flag becomes a fixed view
 * state, and its selected value seeds a relay that drives the switch accessory and writes each new
 * value back into the element. Title and style come in as streams from the caller, and the style
 * decides whether a switch is built at all.
 */
package com.renlabex.education.android.ui.editor.routine

import com.jakewharton.rxrelay3.BehaviorRelay
import com.renlabex.common.android.ui.ViewState
import com.renlabex.common.android.ui.base.viewmodel.cell.SimpleSwitchStandardAccessoryViewModel
import com.renlabex.common.android.ui.cell.StandardAccessoryViewModel
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.rx.disposedBy
import com.renlabex.common.android.utility.extension.toOptional
import com.renlabex.education.android.data.service.feature.routines.editor.content.RoutinesEventEditorToggleElement
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable

class RoutineEditorToggleViewModelImpl(
  toggleElement: RoutinesEventEditorToggleElement,
  override val titleObservable: Observable<Optional<out CharSequence>>,
  override val styleObservable: Observable<RoutinesEditorToggleStyle>,
): RoutineEditorToggleViewModel {

  /**
   * The diff identity comes from the configuration title, so two toggles with the same title count
   * as the same item.
   */
  override val diffId: String = toggleElement.configuration.title

  private val disposable: CompositeDisposable = CompositeDisposable()

  /**
   * The view state is a single emission chosen at construction, so later changes to the element's
   * enabled flag are not reflected.
   */
  override val viewStateObservable: Observable<ViewState> =
      when (toggleElement.enabled) {
        true -> Observable.just<ViewState>(ViewState.Normal)
        false -> Observable.just<ViewState>(ViewState.Disabled)
      }

  /**
   * Toggle relay
   */

  private val relay: BehaviorRelay<Boolean> =
      BehaviorRelay
          .createDefault<Boolean>(toggleElement.selectedValue)

  /**
   * Each style emission builds a new switch bound to the same relay, so the switch shows the
   * current value and taps flow back through it. For example, a Warn emission yields an empty
   * Optional and no switch.
   */
  override val toggleViewModelObservable: Observable<Optional<StandardAccessoryViewModel>> =
      styleObservable
          .map {
            when (it) {
              RoutinesEditorToggleStyle.Toggle ->
                SimpleSwitchStandardAccessoryViewModel(
                    boolean = relay,
                    setSelectionRequest = {
                      relay.accept(it)
                    }
                )
                    .toOptional()
              RoutinesEditorToggleStyle.Info,
              RoutinesEditorToggleStyle.Warn -> Optional.empty()
            }
          }

  /**
   * Property initializers run before this block, so the relay already exists here; because it
   * replays its default, the first callback writes the initial value back unchanged.
   */
  init {
    relay
        .subscribe {
          toggleElement.selectedValue = it
        }
        .disposedBy(disposable)
  }

}
