/*
 * Inserts the media from the changed elements into a mutable list at an index held in a shared
 * reference, and sets each one's size to horizontal within the given group.
 */
package com.renlabex.education.android.data.service.story.editor.content

import com.renlabex.education.android.data.service.story.editor.entity.StoriesEditorGroupElementDescriptor
import kotlin.jvm.internal.Ref

internal class MediaGroupInserter(
    private val mutable: MutableList<ConcreteStoriesEditorElement>,
    private val adjustedIndex: Ref.ObjectRef<Int>,
    private val changedElements: List<ConcreteStoriesEditorElement>,
    private val asMediaClosure: (ConcreteStoriesEditorElement) -> ConcreteStoriesEditorMediaElement?
) : Function1<StoriesEditorGroupElementDescriptor, Unit> {
    /**
     * The index is read from the ObjectRef at call time, so it must be set before this runs.
     * Non-media elements are dropped by the selector, and an index outside the list makes addAll
     * throw.
     */
    override fun invoke(it: StoriesEditorGroupElementDescriptor) {
        mutable.addAll(
                adjustedIndex.element,
                changedElements.mapNotNull(asMediaClosure).map { media ->
                    media.size = StoriesEditorMediaElementSize.Horizontal(it)
                    ConcreteStoriesEditorElement.Media(media)
                }
        )
    }
}
