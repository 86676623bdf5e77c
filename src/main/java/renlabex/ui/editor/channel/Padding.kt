package renlabex.ui.editor.channel

import java.util.UUID

import renlabex.ui.cell.PaddingValue

/**
 * Cell adding vertical space of the given value.
 */
internal data class Padding(
    val value: PaddingValue,
    // Random by default so every new padding cell is distinct.
    internal val id: UUID = UUID.randomUUID()
) : ChannelEditorCell()
