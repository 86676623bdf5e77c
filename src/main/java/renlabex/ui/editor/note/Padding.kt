/*
 * Spacing cell for the editor; its random default id keeps equal-valued paddings unequal.
 */
package renlabex.ui.editor.note

import java.util.UUID
import renlabex.ui.cell.PaddingValue

data class Padding(val value: PaddingValue, internal val id: UUID = UUID.randomUUID()) :
    NoteEditorCell()
