/*
 * Builds the full editor cell list by joining two lists fixed at construction around the two lists
 * passed to each call.
 */
package renlabex.ui.editor.note

import io.reactivex.rxjava3.functions.BiFunction

class CellMerger(
    private val topCells: List<NoteEditorCell>,
    private val contentEndCellAsList: List<NoteEditorCell>
) : BiFunction<List<NoteEditorCell>, List<NoteEditorCell>, List<NoteEditorCell>> {
    /**
     * The order is always top cells, content cells, linked post cells, then the end cell list.
     */
    override fun apply(
        contentCells: List<NoteEditorCell>,
        linkedPostCells: List<NoteEditorCell>
    ) = topCells + contentCells + linkedPostCells + contentEndCellAsList
}
