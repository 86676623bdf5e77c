/*
 * Builds the full editor cell list from content cells and linked-post cells, placed between fixed
 * top cells and the end cells.
 */
package com.renlabex.education.android.ui.editor.note

import io.reactivex.rxjava3.functions.BiFunction

internal class ComposeCellsFunction(
  private val topCells: List<NoteEditorCell>,
  private val contentEndCellAsList: List<NoteEditorCell>
) : BiFunction<List<NoteEditorCell>, List<NoteEditorCell>, List<NoteEditorCell>> {

  override fun apply(contentCells: List<NoteEditorCell>, linkedPostCells: List<NoteEditorCell>): List<NoteEditorCell> {
    // The order is fixed as top, content, linked posts, end, and an empty input list simply adds
    // nothing.
    return topCells + contentCells + linkedPostCells + contentEndCellAsList
  }
}
