/*
 * Maps an element list to a triple of its compacted form, the fixed insert position and a constant
 * true flag.
 */
package com.renlabex.education.android.data.service.story.editor.content

import io.reactivex.rxjava3.functions.Function

internal class CompactedWithPosition(
    private val position: StoriesEditorInsertPosition
) : Function<List<ConcreteStoriesEditorElement>, Triple<
    List<ConcreteStoriesEditorElement>,
    StoriesEditorInsertPosition, Boolean>> {

    override fun apply(elements: List<ConcreteStoriesEditorElement>) =
        Triple(elements.compacted(), position, true)
}
