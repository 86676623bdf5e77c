/*
 * Maps dragged cells to their editor elements in order, skipping cells whose editorElement is
 * null, so [cellA, cellWithoutElement] becomes [elementA].
 */
package com.renlabex.education.android.ui.editor.story

import com.renlabex.education.android.data.service.story.editor.content.StoriesEditorElement
import io.reactivex.rxjava3.functions.Function

internal object StoryEditorViewModelImplDraggedElementsObservable1 :
    Function<List<StoryEditorCell>, List<StoriesEditorElement>> {
    override fun apply(it: List<StoryEditorCell>): List<StoriesEditorElement> {
        return it.mapNotNull { it.editorElement }
    }
}
