/*
 * Discards an integer, such as an item id, yielding Unit.
 */
package renlabex.ui.editor.story.toolbar

import io.reactivex.rxjava3.functions.Function

internal object IgnoreValue : Function<Int, Unit> {
  override fun apply(t: Int) = Unit
}
