/*
 * Builds the linked-post part of the cell list: the header cells come first, then one LinkedPost
 * cell per view model, in input order.
 */
package com.renlabex.education.android.ui.editor.note

import io.reactivex.rxjava3.functions.Function

internal class LinkedPostCellsMapper(
    private val linkedPostHeaderCells: List<NoteEditorCell>
) : Function<List<NoteEditorLinkedPostViewModel>, List<NoteEditorCell>> {

    override fun apply(it: List<NoteEditorLinkedPostViewModel>): List<NoteEditorCell> {
        // With no linked posts the headers are dropped too; for example, two headers and three
        // posts give five cells.
        return if (it.isEmpty()) {
            emptyList()
        } else {
            linkedPostHeaderCells + it.map { viewModel ->
                NoteEditorCell.LinkedPost(viewModel = viewModel)
            }
        }
    }
}
