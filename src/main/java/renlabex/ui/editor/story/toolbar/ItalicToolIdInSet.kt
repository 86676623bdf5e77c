/*
 * Maps a set of resource ids to whether it contains the italic toolbar item id.
 */
package renlabex.ui.editor.story.toolbar

import io.reactivex.rxjava3.functions.Function
import renlabex.R

internal object ItalicToolIdInSet : Function<Set<Int>, Boolean> {
    override fun apply(it: Set<Int>) = it.contains(R.id.editor_toolbar_item_italic_tool)
}
