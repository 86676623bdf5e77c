/*
 * A settings divider row; its random UUID makes each instance a distinct diff item.
 */
package renlabex.ui.settings

import java.util.UUID

data class ContentSeparator(
    internal val id: UUID = UUID.randomUUID()
) : SettingsCell()
