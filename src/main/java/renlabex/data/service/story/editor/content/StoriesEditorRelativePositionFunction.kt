/*
 * Classifies where one element sits against an insert position in the current preview list, for
 * use as an Rx Function over service values. It finds the element's index and the index of the
 * anchor, the element carrying the position's descriptor, then compares them. Before and After
 * look only at order and give Below or Above. Left and Right apply only when a Media element is at
 * most one slot from a Media anchor, and they use the anchor's horizontal group and the nearby
 * elements to choose ToLeftOf, ToRightOf or a Between result. Every other case is Invalid.
 */
package renlabex.data.service.story.editor.content

import io.reactivex.rxjava3.functions.Function
import renlabex.data.service.story.editor.entity.StoriesEditorElementDescriptor

// Tells where the element lies relative to the given insert position.
internal class StoriesEditorRelativePositionFunction(
    private val position: StoriesEditorInsertPosition,
    private val elementDescriptor: StoriesEditorElementDescriptor
) : Function<StoriesEditorContentServiceValues, StoriesEditorRelativePosition> {

    override fun apply(elements: StoriesEditorContentServiceValues): StoriesEditorRelativePosition {
        val previews = elements.previews()
        // Lookup is by descriptor, so if a descriptor appears twice only its first match counts.
        val elementIndex = previews.indexOfFirst { it.editorElementDescriptor == elementDescriptor }
        if (elementIndex == -1) return StoriesEditorRelativePosition.Invalid
        // The anchor is found the same way, by the position's descriptor.
        val positionIndex = previews.indexOfFirst { it.editorElementDescriptor == position.getEditorElementDescriptor() }
        // Only End accepts an anchor that matches no element, and then any element is Above; a
        // missing anchor for any other position is Invalid.
        if (positionIndex == -1) {
            return when (position) {
                StoriesEditorInsertPosition.End -> StoriesEditorRelativePosition.Above
                else -> StoriesEditorRelativePosition.Invalid
            }
        }
        return when (position) {
            is StoriesEditorInsertPosition.After -> when {
                positionIndex + 1 == elementIndex -> StoriesEditorRelativePosition.Below
                positionIndex + 1 < elementIndex -> StoriesEditorRelativePosition.Below
                else -> StoriesEditorRelativePosition.Above
            }
            is StoriesEditorInsertPosition.Before -> when {
                positionIndex == elementIndex -> StoriesEditorRelativePosition.Below
                positionIndex < elementIndex -> StoriesEditorRelativePosition.Below
                else -> StoriesEditorRelativePosition.Above
            }
            is StoriesEditorInsertPosition.Left -> {
                // Only the anchor and its direct neighbours qualify; for example, anchor 3 accepts
                // indices 2 to 4.
                when {
                    elementIndex > positionIndex + 1 -> StoriesEditorRelativePosition.Invalid
                    elementIndex < positionIndex - 1 -> StoriesEditorRelativePosition.Invalid
                    else -> {
                        val element = previews[elementIndex]
                        // Both the element and the anchor must be Media, and any other pairing is
                        // Invalid.
                        when (element) {
                            is ConcreteStoriesEditorElement.Media -> {
                                val positionElement = previews[positionIndex]
                                when (positionElement) {
                                    is ConcreteStoriesEditorElement.Media -> {
                                        // True when both share a group descriptor and the anchor's
                                        // size is Horizontal; the element's own size kind is not
                                        // checked here.
                                        val isMultiColumnAndHorizontal = element.element.size.groupDescriptor == positionElement.element.size.groupDescriptor && positionElement.element.size is StoriesEditorMediaElementSize.Horizontal
                                        when {
                                            // The anchor's left neighbour gives BetweenLeftOf, the
                                            // anchor itself depends on its neighbours, and the
                                            // index one past the anchor falls to ToRightOf.
                                            isMultiColumnAndHorizontal -> when (elementIndex) {
                                                positionIndex - 1 -> StoriesEditorRelativePosition.BetweenLeftOf
                                                positionIndex -> when {
                                                    // If the anchor is the last element, this check
                                                    // fails and the result is BetweenRightOf.
                                                    elementIndex + 1 < elements.count() -> {
                                                        val element2 = previews[elementIndex + 1]
                                                        when {
                                                            // A same-group Horizontal Media directly after the
                                                            // anchor gives ToRightOf.
                                                            element2 is ConcreteStoriesEditorElement.Media && element2.element.size is StoriesEditorMediaElementSize.Horizontal && element2.element.size.groupDescriptor == element.element.size.groupDescriptor -> StoriesEditorRelativePosition.ToRightOf
                                                            // Otherwise, unless the anchor is at index 0, the
                                                            // element just before it decides.
                                                            elementIndex != 0 -> {
                                                                val element3 = previews[elementIndex - 1]
                                                                when {
                                                                    // A same-group Horizontal Media just before the
                                                                    // anchor gives BetweenRightOf, and anything else
                                                                    // gives ToRightOf.
                                                                    element3 is ConcreteStoriesEditorElement.Media && element3.element.size is StoriesEditorMediaElementSize.Horizontal && element3.element.size.groupDescriptor == element.element.size.groupDescriptor -> StoriesEditorRelativePosition.BetweenRightOf
                                                                    else -> StoriesEditorRelativePosition.ToRightOf
                                                                }
                                                            }
                                                            else -> StoriesEditorRelativePosition.ToRightOf
                                                        }
                                                    }
                                                    else -> StoriesEditorRelativePosition.BetweenRightOf
                                                }
                                                else -> StoriesEditorRelativePosition.ToRightOf
                                            }
                                            // Without the group and Horizontal match, only the
                                            // anchor itself is ToRightOf and a neighbour at anchor
                                            // ± 1 is Invalid.
                                            elementIndex == positionIndex -> StoriesEditorRelativePosition.ToRightOf
                                            else -> StoriesEditorRelativePosition.Invalid
                                        }
                                    }
                                    else -> StoriesEditorRelativePosition.Invalid
                                }
                            }
                            else -> StoriesEditorRelativePosition.Invalid
                        }
                    }
                }
            }
            is StoriesEditorInsertPosition.Right -> {
                // Same one-slot window and Media-only rule as Left, with the sides swapped.
                when {
                    elementIndex > positionIndex + 1 -> StoriesEditorRelativePosition.Invalid
                    elementIndex < positionIndex - 1 -> StoriesEditorRelativePosition.Invalid
                    else -> {
                        val element = previews[elementIndex]
                        when (element) {
                            is ConcreteStoriesEditorElement.Media -> {
                                val positionElement = previews[positionIndex]
                                when (positionElement) {
                                    is ConcreteStoriesEditorElement.Media -> {
                                        val isMultiColumnAndHorizontal = element.element.size.groupDescriptor == positionElement.element.size.groupDescriptor && positionElement.element.size is StoriesEditorMediaElementSize.Horizontal
                                        when {
                                            // The anchor's right neighbour gives BetweenRightOf,
                                            // the anchor itself depends on its neighbours, and the
                                            // index one before the anchor falls to ToLeftOf.
                                            isMultiColumnAndHorizontal -> when (elementIndex) {
                                                positionIndex + 1 -> StoriesEditorRelativePosition.BetweenRightOf
                                                positionIndex -> when {
                                                    // The element before the anchor is checked first,
                                                    // the reverse of the Left case; when the anchor is
                                                    // at index 0 the result is BetweenLeftOf.
                                                    elementIndex != 0 -> {
                                                        val element2 = previews[elementIndex - 1]
                                                        when {
                                                            // A same-group Horizontal Media just before the
                                                            // anchor gives ToLeftOf.
                                                            element2 is ConcreteStoriesEditorElement.Media && element2.element.size is StoriesEditorMediaElementSize.Horizontal && element2.element.size.groupDescriptor == element.element.size.groupDescriptor -> StoriesEditorRelativePosition.ToLeftOf
                                                            // Otherwise a same-group Horizontal Media just after
                                                            // the anchor gives BetweenLeftOf and anything else
                                                            // gives ToLeftOf; if no element follows, the result
                                                            // is ToLeftOf.
                                                            elementIndex + 1 < elements.count() -> {
                                                                val element3 = previews[elementIndex + 1]
                                                                when {
                                                                    element3 is ConcreteStoriesEditorElement.Media && element3.element.size is StoriesEditorMediaElementSize.Horizontal && element3.element.size.groupDescriptor == element.element.size.groupDescriptor -> StoriesEditorRelativePosition.BetweenLeftOf
                                                                    else -> StoriesEditorRelativePosition.ToLeftOf
                                                                }
                                                            }
                                                            else -> StoriesEditorRelativePosition.ToLeftOf
                                                        }
                                                    }
                                                    else -> StoriesEditorRelativePosition.BetweenLeftOf
                                                }
                                                else -> StoriesEditorRelativePosition.ToLeftOf
                                            }
                                            // Without the group and Horizontal match, only the
                                            // anchor itself is ToLeftOf.
                                            elementIndex == positionIndex -> StoriesEditorRelativePosition.ToLeftOf
                                            else -> StoriesEditorRelativePosition.Invalid
                                        }
                                    }
                                    else -> StoriesEditorRelativePosition.Invalid
                                }
                            }
                            else -> StoriesEditorRelativePosition.Invalid
                        }
                    }
                }
            }
            // End is handled earlier whenever its anchor matches no element; if it does match one,
            // this branch throws IllegalStateException.
            StoriesEditorInsertPosition.End -> throw IllegalStateException()
        }
    }
}
