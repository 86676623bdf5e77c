/*
 * List cell that renders one standard settings row from its StandardCellViewModel.
 */
package com.renlabex.education.android.ui.editor.channel.settings

import com.renlabex.common.android.ui.cell.StandardCellViewModel

internal data class Standard(
    val viewModel: StandardCellViewModel,
) : ChannelEditorNotificationSettingsCell()
