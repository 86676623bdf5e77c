/*
 * Snapshots the toolbar mode and the focused element on each trigger and emits them as one pair.
 */
package renlabex.ui.editor.story.toolbar

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function
import java.util.Optional
import renlabex.data.service.story.editor.content.StoriesEditorElement
import renlabex.ui.editor.common.toolbar.EditorToolbarMode

internal class CombineToolbarModeWithFocusedElement(
  private val viewModel: StoryEditorToolbarViewModelImpl,
  private val focusedElementObservable: Observable<Optional<StoriesEditorElement>>
) : Function<Unit, ObservableSource<out Pair<EditorToolbarMode, Optional<StoriesEditorElement>>>> {
  /**
   * Each input is cut to its first item, so combineLatest emits one pair and completes, or emits
   * nothing if either source is empty.
   */
  override fun apply(value: Unit) = Observable.combineLatest(
      viewModel.toolbarModeObservable.take(1L),
      focusedElementObservable.take(1L),
      PairToolbarModeWithElement)
}
