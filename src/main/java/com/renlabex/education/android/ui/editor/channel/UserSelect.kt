/*
 * Editor cell that wraps the user selector view model from the roomSelect package; its constructor
 * is internal.
 */
package com.renlabex.education.android.ui.editor.channel

import com.renlabex.education.android.ui.editor.channel.roomSelect.ChannelEditorUserSelectorCellViewModel

data class UserSelect internal constructor(
    val viewModel: ChannelEditorUserSelectorCellViewModel
) : ChannelEditorCell()
