/*
 * A ChannelEditorRecipientCell that carries a standard cell model together with a group id.
 */
package com.renlabex.education.android.ui.editor.channel.recipientSelect

import com.renlabex.common.android.ui.cell.StandardCellViewModel

data class Standard(
    val viewModel: StandardCellViewModel,
    val groupId: Any
) : ChannelEditorRecipientCell()
