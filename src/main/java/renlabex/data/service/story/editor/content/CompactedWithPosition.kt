/*
 * Maps an element list to a triple holding its compacted form, the insert position fixed at
 * construction, and a constant true flag.
 */
package renlabex.data.service.story.editor.content

import io.reactivex.rxjava3.functions.Function
import kotlin.Triple

internal class CompactedWithPosition constructor(
    private val position: StoriesEditorInsertPosition
) : Function<
    List<ConcreteStoriesEditorElement>,
    Triple<List<ConcreteStoriesEditorElement>, StoriesEditorInsertPosition, Boolean>
    > {
    override fun apply(
        elements: List<ConcreteStoriesEditorElement>
    ) = Triple(elements.compacted(), position, true)
}
