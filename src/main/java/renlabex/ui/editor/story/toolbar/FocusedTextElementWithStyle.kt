/*
 * Pairs a style id with the text element focused at the time of the call, as input for
 * SuggestToggleForElement.
 */
package renlabex.ui.editor.story.toolbar

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function
import java.util.Optional
import renlabex.data.service.story.editor.content.StoriesEditorTextElement
import renlabex.utility.extension.rx.filterNull

internal class FocusedTextElementWithStyle(
  private val focusedElementAsTextElementObservable: Observable<Optional<StoriesEditorTextElement>>
) : Function<Int, ObservableSource<out Pair<StoriesEditorTextElement, Int?>>> {
  /**
   * Only the first focus value is read, and filterNull unwraps the Optional so PairWithStyle
   * receives the bare element.
   */
  override fun apply(value: Int) = focusedElementAsTextElementObservable.take(1L)
      .filterNull()
      .map(PairWithStyle(value))
}
