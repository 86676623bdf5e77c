/*
 * Padding cell for the note editor; its random default id keeps equal-valued paddings distinct.
 */
package com.renlabex.education.android.ui.editor.note

import com.renlabex.common.android.ui.cell.PaddingValue
import java.util.UUID

data class Padding(
    val value: PaddingValue,
    internal val id: UUID = UUID.randomUUID(),
) : NoteEditorCell()
