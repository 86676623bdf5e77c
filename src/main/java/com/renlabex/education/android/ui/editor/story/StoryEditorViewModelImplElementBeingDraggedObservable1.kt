/*
 * Maps dragged cells to their element descriptors in order and drops any cell whose
 * editorElementDescriptor is null. For example, an empty list or a list of cells without
 * descriptors gives an empty list.
 */
package com.renlabex.education.android.ui.editor.story

import com.renlabex.education.android.data.service.story.editor.entity.StoriesEditorElementDescriptor
import io.reactivex.rxjava3.functions.Function

internal object StoryEditorViewModelImplElementBeingDraggedObservable1 :
    Function<List<StoryEditorCell>, List<StoriesEditorElementDescriptor>> {
    override fun apply(it: List<StoryEditorCell>): List<StoriesEditorElementDescriptor> {
        return it.mapNotNull { it.editorElementDescriptor }
    }
}
