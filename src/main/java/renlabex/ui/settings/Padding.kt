/*
 * A settings spacer row with a padding amount; its random UUID keeps equal paddings distinct when
 * diffing.
 */
package renlabex.ui.settings

import java.util.UUID

import renlabex.ui.cell.PaddingValue

data class Padding(
    val padding: PaddingValue,
    internal val id: UUID = UUID.randomUUID()
) : SettingsCell()
