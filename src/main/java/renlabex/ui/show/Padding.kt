/*
 * ShowCell carrying padding; its random default UUID keeps two same-padding cells unequal.
 */
package renlabex.ui.show

import java.util.UUID

import renlabex.ui.cell.PaddingValue

data class Padding(
    val padding: PaddingValue,
    internal val id: UUID = UUID.randomUUID(),
) : ShowCell()
