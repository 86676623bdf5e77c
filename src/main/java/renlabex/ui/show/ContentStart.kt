/*
 * ShowCell with a padding value; a random default UUID makes each instance distinct under equals.
 */
package renlabex.ui.show

import java.util.UUID

import renlabex.ui.cell.PaddingValue

data class ContentStart(
    val padding: PaddingValue,
    internal val id: UUID = UUID.randomUUID(),
) : ShowCell()
