/*
 * Backs one option button in a group where a single option is chosen at a time. It shows as
 * selected when the group's current option has the same diffId as its own. A tap only passes its
 * option to the callback, leaving the selection state to the upstream observable.
 */
package renlabex.ui.editor.routine

import io.reactivex.rxjava3.core.Observable
import java.util.Optional
import renlabex.data.service.feature.routines.entity.RoutineTypeInputGroupSingleSelectOptionConfiguration
import renlabex.ui.ViewState
import renlabex.utility.extension.unwrap
import renlabex.utility.extension.rx.observeOnMain

class RoutineEditorGroupMultiSelectionItemViewModel(
  private val option: RoutineTypeInputGroupSingleSelectOptionConfiguration,
  selectedOptionObservable: Observable<Optional<RoutineTypeInputGroupSingleSelectOptionConfiguration>>,
  enabled: Boolean,
  private val onSelected: (RoutineTypeInputGroupSingleSelectOptionConfiguration) -> Unit
) : MultiSelectionItemButtonViewModel {

  override val title: String = option.actionName
  /**
   * Enabled state is fixed at construction and emitted once.
   */
  override val viewStateObservable: Observable<ViewState> =
      Observable.just(if (enabled) ViewState.Normal else ViewState.Disabled)
  /**
   * Comparison is by diffId, not by object identity. distinctUntilChanged drops repeats: a switch
   * between two other options emits false only once.
   */
  override val isSelectedObservable: Observable<Boolean> = selectedOptionObservable
      .map { it.unwrap()?.diffId == option.diffId }
      .distinctUntilChanged()
      .observeOnMain()

  override fun tapped() {
    onSelected(option)
  }
}
