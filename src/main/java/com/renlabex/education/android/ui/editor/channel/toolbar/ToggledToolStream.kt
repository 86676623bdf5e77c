/*
 * For each Unit, reads the first value of the view model's toggledToolRelay and emits Unit only if
 * the Text tool is toggled, then completes.
 */
package com.renlabex.education.android.ui.editor.channel.toolbar

import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

internal class ToggledToolStream(
  private val viewModel: ChannelEditorToolbarViewModelImpl,
) : Function<Unit, ObservableSource<out Unit>> {
  override fun apply(it: Unit) =
    viewModel.toggledToolRelay
      .take(1)
      .filter(TextToolToggledFilter)
      .map(ToggledToolToUnit)
}
