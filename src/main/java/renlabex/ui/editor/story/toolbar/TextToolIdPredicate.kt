/*
 * Passes only the id of the text tool toolbar item.
 */
package renlabex.ui.editor.story.toolbar

import io.reactivex.rxjava3.functions.Predicate
import renlabex.R

internal object TextToolIdPredicate : Predicate<Int> {
    override fun test(integer: Int) = integer == R.id.editor_toolbar_item_text_tool
}
