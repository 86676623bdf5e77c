/*
 * ShowCell carrying padding; the random default id keeps otherwise-equal instances unequal.
 */
package renlabex.ui.show

import java.util.UUID

import renlabex.ui.cell.PaddingValue

data class ContentEnd(
    val padding: PaddingValue,
    internal val id: UUID = UUID.randomUUID(),
) : ShowCell()
