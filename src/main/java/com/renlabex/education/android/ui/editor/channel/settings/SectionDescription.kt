/*
 * List cell that shows a section's explanatory text through a SimpleTitleViewModel.
 */
package com.renlabex.education.android.ui.editor.channel.settings

import com.renlabex.common.android.ui.cell.SimpleTitleViewModel

internal data class SectionDescription(
    val viewModel: SimpleTitleViewModel,
) : ChannelEditorNotificationSettingsCell()
