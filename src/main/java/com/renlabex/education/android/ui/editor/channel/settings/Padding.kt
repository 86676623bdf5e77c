/*
 * List cell that adds a spacer; the random id keeps two spacers with equal padding unequal as data
 * objects.
 */
package com.renlabex.education.android.ui.editor.channel.settings

import com.renlabex.common.android.ui.cell.PaddingValue
import java.util.UUID

internal data class Padding(
    val padding: PaddingValue,
    internal val id : UUID = UUID.randomUUID(),
) : ChannelEditorNotificationSettingsCell()
