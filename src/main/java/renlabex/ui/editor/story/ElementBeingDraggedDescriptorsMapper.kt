/*
 * Collects the cells' element descriptors in order, skipping any null one; three cells with one
 * null descriptor give two.
 */
package renlabex.ui.editor.story

import io.reactivex.rxjava3.functions.Function
import renlabex.data.service.story.editor.entity.StoriesEditorElementDescriptor

object ElementBeingDraggedDescriptorsMapper : Function<List<StoryEditorCell>, List<StoriesEditorElementDescriptor>> {
    override fun apply(cells: List<StoryEditorCell>) =
        cells.mapNotNull { cell -> cell.editorElementDescriptor }
}
