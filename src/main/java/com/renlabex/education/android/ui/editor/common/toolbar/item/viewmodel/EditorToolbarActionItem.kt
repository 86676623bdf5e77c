/*
 * Models editor toolbar entries: a divider without a view model, or a tool whose view model drives
 * its item layout.
 */
package com.renlabex.education.android.ui.editor.common.toolbar.item.viewmodel

import com.renlabex.education.android.R

sealed class EditorToolbarActionItem(val layoutResId: Int, open val viewModel: EditorToolbarItemViewModel?) {
    object Divider : EditorToolbarActionItem(R.layout.editor_toolbar_divider, null)
    data class Tool(override val viewModel: EditorToolbarItemViewModel): EditorToolbarActionItem(R.layout.editor_toolbar_item, viewModel)
}
