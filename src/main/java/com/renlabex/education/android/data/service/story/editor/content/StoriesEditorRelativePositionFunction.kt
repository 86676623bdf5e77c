/*
 * Classifies where one element sits relative to an insert position, using a snapshot whose
 * previews list fixes element order. Both the element and the position's target are found by
 * descriptor; a missing element gives Invalid, and a missing target gives Above only for End.
 * After and Before compare indexes and yield Above or Below. Right and Left accept only Media
 * elements at most one index apart. They use Horizontal sizes and the getGroupDescriptor results
 * of the element, the target and their neighbours to choose between the side results and the
 * between results.
 */
package com.renlabex.education.android.data.service.story.editor.content

import com.renlabex.common.android.model.ServiceValues
import com.renlabex.education.android.data.service.story.editor.entity.StoriesEditorElementDescriptor

import io.reactivex.rxjava3.functions.Function

internal class StoriesEditorRelativePositionFunction(
    private val insertPosition: StoriesEditorInsertPosition,
    private val elementDescriptor: StoriesEditorElementDescriptor
) : Function<ServiceValues<StoriesEditorElementDescriptor, ConcreteStoriesEditorElement>, StoriesEditorRelativePosition> {

    override fun apply(values: ServiceValues<StoriesEditorElementDescriptor, ConcreteStoriesEditorElement>): StoriesEditorRelativePosition {
        val previews = values.previews()
        val descriptor = elementDescriptor
        // Index of the element being positioned
        val elementIndex = previews.indexOfFirst { it.editorElementDescriptor == descriptor }
        // The element itself must be present; without it no insert kind can produce a position.
        if (elementIndex == -1) {
            return StoriesEditorRelativePosition.Invalid
        }
        val position = insertPosition
        // Index of the element the insert position refers to
        val insertElementIndex = previews.indexOfFirst { it.editorElementDescriptor == position.editorElementDescriptor }
        // A target that is not in the list is accepted only for End, which places the element
        // Above; every other kind becomes Invalid.
        if (insertElementIndex == -1) {
            if (insertPosition is StoriesEditorInsertPosition.End) {
                return StoriesEditorRelativePosition.Above
            }

            return StoriesEditorRelativePosition.Invalid
        }

        return when (insertPosition) {
            is StoriesEditorInsertPosition.After -> {
                // Below when the element lies at or past the slot right after the target; e.g.
                // with the target at 2, an element at 3 or 5 gives Below, and one at 2 or 1 gives
                // Above.
                when {
                    insertElementIndex + 1 == elementIndex -> StoriesEditorRelativePosition.Below
                    insertElementIndex + 1 < elementIndex -> StoriesEditorRelativePosition.Below
                    else -> StoriesEditorRelativePosition.Above
                }
            }
            is StoriesEditorInsertPosition.Before -> {
                // Below when the element is at or past the target; e.g. with the target at 2, an
                // element at 2 gives Below and one at 1 gives Above.
                when {
                    insertElementIndex == elementIndex -> StoriesEditorRelativePosition.Below
                    insertElementIndex < elementIndex -> StoriesEditorRelativePosition.Below
                    else -> StoriesEditorRelativePosition.Above
                }
            }
            is StoriesEditorInsertPosition.Right -> when {
                // Side positions need the two elements to be neighbours or the same one; for an
                // element at 4, only targets at 3, 4 and 5 pass.
                insertElementIndex > elementIndex + 1 -> StoriesEditorRelativePosition.Invalid
                insertElementIndex < elementIndex - 1 -> StoriesEditorRelativePosition.Invalid
                // Both the element and the target must be Media, since only their sizes are
                // compared below.
                previews[elementIndex] !is ConcreteStoriesEditorElement.Media -> StoriesEditorRelativePosition.Invalid
                previews[insertElementIndex] !is ConcreteStoriesEditorElement.Media -> StoriesEditorRelativePosition.Invalid
                // The neighbour rules apply only when both sizes map to the same group and the
                // target's size is Horizontal.
                getGroupDescriptor((previews[elementIndex] as ConcreteStoriesEditorElement.Media).element.size) == getGroupDescriptor((previews[insertElementIndex] as ConcreteStoriesEditorElement.Media).element.size) &&
                    (previews[insertElementIndex] as ConcreteStoriesEditorElement.Media).element.size is StoriesEditorMediaElementSize.Horizontal -> when {
                    elementIndex == insertElementIndex + 1 -> {
                        StoriesEditorRelativePosition.BetweenRightOf
                    }
                    // The element is the target itself, so the result depends on its neighbours:
                    // index 0 is checked first, then the previous element, then the next one.
                    elementIndex == insertElementIndex -> {
                        val next = elementIndex + 1
                        when {
                            // At index 0 there is no previous element, so this returns before
                            // previews[elementIndex - 1] would be read at index -1.
                            elementIndex == 0 -> {
                                StoriesEditorRelativePosition.BetweenLeftOf
                            }
                            previews[elementIndex - 1] is ConcreteStoriesEditorElement.Media &&
                                (previews[elementIndex - 1] as ConcreteStoriesEditorElement.Media).element.size is StoriesEditorMediaElementSize.Horizontal &&
                                getGroupDescriptor((previews[elementIndex - 1] as ConcreteStoriesEditorElement.Media).element.size) == getGroupDescriptor((previews[elementIndex] as ConcreteStoriesEditorElement.Media).element.size) -> {
                                StoriesEditorRelativePosition.ToLeftOf
                            }
                            // The bound check keeps previews[next] in range for the last element;
                            // e.g. with count 3 and the element at 2, this falls through to
                            // ToLeftOf.
                            next < values.count() && previews[next] is ConcreteStoriesEditorElement.Media &&
                                (previews[next] as ConcreteStoriesEditorElement.Media).element.size is StoriesEditorMediaElementSize.Horizontal &&
                                getGroupDescriptor((previews[next] as ConcreteStoriesEditorElement.Media).element.size) == getGroupDescriptor((previews[elementIndex] as ConcreteStoriesEditorElement.Media).element.size) -> StoriesEditorRelativePosition.BetweenLeftOf
                            else -> {
                                StoriesEditorRelativePosition.ToLeftOf
                            }
                        }
                    }
                    else -> StoriesEditorRelativePosition.ToLeftOf
                }
                // Reached when the groups differ or the target is not Horizontal: only the same
                // element gives ToLeftOf, and neighbours are Invalid.
                insertElementIndex == elementIndex -> StoriesEditorRelativePosition.ToLeftOf
                else -> StoriesEditorRelativePosition.Invalid
            }
            is StoriesEditorInsertPosition.Left -> when {
                insertElementIndex > elementIndex + 1 -> StoriesEditorRelativePosition.Invalid
                insertElementIndex < elementIndex - 1 -> StoriesEditorRelativePosition.Invalid
                previews[elementIndex] !is ConcreteStoriesEditorElement.Media -> StoriesEditorRelativePosition.Invalid
                previews[insertElementIndex] !is ConcreteStoriesEditorElement.Media -> StoriesEditorRelativePosition.Invalid
                getGroupDescriptor((previews[elementIndex] as ConcreteStoriesEditorElement.Media).element.size) == getGroupDescriptor((previews[insertElementIndex] as ConcreteStoriesEditorElement.Media).element.size) &&
                    (previews[insertElementIndex] as ConcreteStoriesEditorElement.Media).element.size is StoriesEditorMediaElementSize.Horizontal -> when {
                    elementIndex == insertElementIndex - 1 -> {
                        StoriesEditorRelativePosition.BetweenLeftOf
                    }
                    elementIndex == insertElementIndex -> {
                        val next = elementIndex + 1
                        when {
                            // The last element has no next, so BetweenRightOf is returned before
                            // previews[next] is read; e.g. with count 3 and the element at 2.
                            next >= values.count() -> StoriesEditorRelativePosition.BetweenRightOf
                            previews[next] is ConcreteStoriesEditorElement.Media &&
                                (previews[next] as ConcreteStoriesEditorElement.Media).element.size is StoriesEditorMediaElementSize.Horizontal &&
                                getGroupDescriptor((previews[next] as ConcreteStoriesEditorElement.Media).element.size) == getGroupDescriptor((previews[elementIndex] as ConcreteStoriesEditorElement.Media).element.size) -> StoriesEditorRelativePosition.ToRightOf
                            // Index 0 is tested before previews[elementIndex - 1] is read, which
                            // would otherwise be index -1.
                            elementIndex == 0 -> {
                                StoriesEditorRelativePosition.ToRightOf
                            }
                            // A same-group Horizontal Media before the element, with none after
                            // it, gives BetweenRightOf.
                            previews[elementIndex - 1] is ConcreteStoriesEditorElement.Media &&
                                (previews[elementIndex - 1] as ConcreteStoriesEditorElement.Media).element.size is StoriesEditorMediaElementSize.Horizontal &&
                                getGroupDescriptor((previews[elementIndex - 1] as ConcreteStoriesEditorElement.Media).element.size) == getGroupDescriptor((previews[elementIndex] as ConcreteStoriesEditorElement.Media).element.size) -> {
                                StoriesEditorRelativePosition.BetweenRightOf
                            }
                            else -> {
                                StoriesEditorRelativePosition.ToRightOf
                            }
                        }
                    }
                    else -> StoriesEditorRelativePosition.ToRightOf
                }
                // As in Right, when the groups differ or the target is not Horizontal, only the
                // same element yields a result, ToRightOf.
                insertElementIndex == elementIndex -> StoriesEditorRelativePosition.ToRightOf
                else -> StoriesEditorRelativePosition.Invalid
            }
            is StoriesEditorInsertPosition.End -> throw IllegalStateException()
        }
    }
}
