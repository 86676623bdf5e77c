/*
 * Matches only the toolbar menu item id of the text tool.
 */
package renlabex.ui.editor.story.toolbar

import io.reactivex.rxjava3.functions.Predicate
import renlabex.R

internal object IsTextToolItemId : Predicate<Int> {
  override fun test(value: Int) = value == R.id.editor_toolbar_item_text_tool
}
