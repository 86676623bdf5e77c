package renlabex.ui.editor.story.toolbar

import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

// Emits once only if the currently toggled tool is the text tool.
internal class WaitForTextToolToggle(
  private val viewModel: StoryEditorToolbarViewModelImpl
) : Function<Unit, ObservableSource<out Unit>> {
  /**
   * take(1) reads the current tool and completes, so a later toggle to Text does not emit.
   */
  override fun apply(value: Unit) = viewModel.toggledToolRelay
      .take(1L)
      .filter(IsTextToolToggledFilter)
      .map(IgnoreToggledTool)
}
