/*
 * Spacing cell for the settings list, given a random UUID by default.
 */
package renlabex.ui.editor.channel.settings

import java.util.UUID
import renlabex.ui.cell.PaddingValue

data class Padding(val padding: PaddingValue, internal val id: UUID = UUID.randomUUID()) : ChannelEditorNotificationSettingsCell()
