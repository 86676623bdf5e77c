/*
 * Editor cell that wraps a content-end view model and can be built only within this module.
 */
package com.renlabex.education.android.ui.editor.channel

import com.renlabex.education.android.ui.common.cell.ContentEndCellViewModel

data class ContentEnd internal constructor(
    val viewModel: ContentEndCellViewModel,
) : ChannelEditorCell()
