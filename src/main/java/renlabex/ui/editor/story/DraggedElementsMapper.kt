/*
 * Turns a list of cells into their editor elements in order, dropping cells whose editorElement is
 * null.
 */
package renlabex.ui.editor.story

import io.reactivex.rxjava3.functions.Function
import renlabex.data.service.story.editor.content.StoriesEditorElement

object DraggedElementsMapper : Function<List<StoryEditorCell>, List<StoriesEditorElement>> {
    override fun apply(cells: List<StoryEditorCell>) =
        cells.mapNotNull { cell -> cell.editorElement }
}
