/*
 * Maps linked-post view models to editor cells: header cells first, then one LinkedPost per model;
 * an empty input yields no cells, headers included.
 */
package renlabex.ui.editor.note

import io.reactivex.rxjava3.functions.Function

class LinkedPostCellsFunction(private val linkedPostHeaderCells: List<NoteEditorCell>) :
    Function<List<NoteEditorLinkedPostViewModel>, List<NoteEditorCell>> {
    override fun apply(t: List<NoteEditorLinkedPostViewModel>): List<NoteEditorCell> {
        return if (t.isEmpty()) {
            emptyList()
        } else {
            linkedPostHeaderCells +
                    t.map { vm -> LinkedPost(vm) }
        }
    }
}
