/*
 * Editor cell that holds a padding value. Each instance gets a random id, so two paddings with
 * equal values still compare unequal.
 */
package com.renlabex.education.android.ui.editor.channel

import com.renlabex.common.android.ui.cell.PaddingValue

import java.util.UUID

data class Padding internal constructor(
    val value: PaddingValue,
    internal val id: UUID = UUID.randomUUID()
) : ChannelEditorCell()
