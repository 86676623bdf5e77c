/*
 * Editor cell that wraps a hairline view model; it can be constructed only within this module.
 */
package com.renlabex.education.android.ui.editor.channel

import com.renlabex.common.android.ui.cell.SimpleHairlineCellViewModel

data class Hairline internal constructor(
    val viewModel: SimpleHairlineCellViewModel,
) : ChannelEditorCell()
