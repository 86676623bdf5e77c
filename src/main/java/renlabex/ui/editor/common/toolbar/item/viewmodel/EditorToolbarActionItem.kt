/*
 * Toolbar entries are either a divider with no view model or a tool, each tied to its own layout
 * resource.
 */
package renlabex.ui.editor.common.toolbar.item.viewmodel

import renlabex.R

sealed class EditorToolbarActionItem(val layoutResId: Int, open val viewModel: EditorToolbarItemViewModel?) {
    object Divider : EditorToolbarActionItem(R.layout.editor_toolbar_divider, null)

    /**
     * Overriding viewModel as non-null means a tool always carries a view model.
     */
    data class Tool(override val viewModel: EditorToolbarItemViewModel) :
        EditorToolbarActionItem(R.layout.editor_toolbar_item, viewModel)
}
