/*
 * A ChannelEditorRecipientCell that carries a section header view model.
 */
package com.renlabex.education.android.ui.editor.channel.recipientSelect

import com.renlabex.common.android.ui.cell.SectionHeaderViewModel

data class SectionHeader(
    val viewModel: SectionHeaderViewModel
) : ChannelEditorRecipientCell()
