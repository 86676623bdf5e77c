/*
 * Two passes rewrite media sizes in place on the elements of an editor list and return a new list
 * holding the same elements in the same order. compacted pairs adjacent media into fresh
 * horizontal groups and demotes unpaired horizontal media. reflowed keeps an existing horizontal
 * group only where its members sit next to each other, trimming each group to its first adjacent
 * pair. Because sizes are mutated on shared objects, the elements in the caller's list change too.
 */
package com.renlabex.education.android.data.service.story.editor.content

import com.renlabex.education.android.data.service.story.editor.entity.StoriesEditorGroupElementDescriptor
import java.util.UUID

internal fun List<ConcreteStoriesEditorElement>.compacted(): List<ConcreteStoriesEditorElement> {

    val transformedElements = mutableListOf<ConcreteStoriesEditorElement>()
    // Set only while the last element was media; text and titles reset it, so pairing never spans
    // non-media elements.
    var previousElement: ConcreteStoriesEditorMediaElement? = null

    forEach { element ->
        when (element) {
            is ConcreteStoriesEditorElement.Text -> {
                transformedElements += element
                previousElement = null
            }

            is ConcreteStoriesEditorElement.Title -> {
                transformedElements += element
                previousElement = null
            }

            is ConcreteStoriesEditorElement.Media -> {

                // Pair this media element with a directly preceding normal one into a new horizontal group
                if (previousElement?.size is StoriesEditorMediaElementSize.Normal) {
                    // Whatever size this element had, Grouped included, it takes the shared
                    // Horizontal size. Example: four consecutive Normal media become H(g1), H(g1),
                    // H(g2), H(g2), because after a pair the previous size is no longer Normal. An
                    // existing pair H(a), H(a) is regrouped: the first is demoted, then both move
                    // to a new random group.
                    val previousGroup = StoriesEditorGroupElementDescriptor(UUID.randomUUID().toString())
                    previousElement?.size = StoriesEditorMediaElementSize.Horizontal(previousGroup)
                    element.element.size = previousElement?.size!!
                } else if (element.element.size is StoriesEditorMediaElementSize.Horizontal) {
                    element.element.size = StoriesEditorMediaElementSize.Normal
                }

                transformedElements += element
                previousElement = element.element
            }
        }
    }

    return transformedElements
}

internal fun List<ConcreteStoriesEditorElement>.reflowed(): List<ConcreteStoriesEditorElement> {

    val transformedElements = mutableListOf<ConcreteStoriesEditorElement>()

    forEachIndexed { index, element ->
        when (element) {
            is ConcreteStoriesEditorElement.Text -> {
                transformedElements += element
            }

            is ConcreteStoriesEditorElement.Title -> {
                transformedElements += element
            }

            is ConcreteStoriesEditorElement.Media -> {

                when (element.element.size) {
                    is StoriesEditorMediaElementSize.Horizontal -> {
                        val elementGroupDescriptor = element.element.size.groupDescriptor

                        // Null unless the element just before is Horizontal media; that element
                        // may already have been changed earlier in this loop.
                        val previousGroupDescriptor = (getOrNull(index - 1) as? ConcreteStoriesEditorElement.Media)
                            ?.element
                            ?.takeIf { elementMedia -> elementMedia.size is StoriesEditorMediaElementSize.Horizontal }
                            ?.let { elementMedia -> elementMedia.size.groupDescriptor }
                        val isPreviousHorizontalIdemPotent =
                            previousGroupDescriptor != null && previousGroupDescriptor == elementGroupDescriptor

                        // Has three states: null when the next element is missing or is not
                        // Horizontal media, true when it is in another group, and false when it
                        // shares this group.
                        val isNextHorizontalElsewhere = (getOrNull(index + 1) as? ConcreteStoriesEditorElement.Media)
                            ?.element
                            ?.takeIf { elementMedia -> elementMedia.size is StoriesEditorMediaElementSize.Horizontal }
                            ?.let { elementMedia -> elementMedia.size.groupDescriptor != elementGroupDescriptor }

                        // When this element continues the previous element's group, later members of that
                        // group become normal; otherwise it becomes normal unless the next element shares its group
                        if (isPreviousHorizontalIdemPotent) {
                            // Later members are read from this same list of shared objects, so
                            // those demoted here reach the Normal branch when their turn comes.
                            // Example: H(g), H(g), H(g) becomes H(g), H(g), Normal.
                            drop(index + 1)
                                .forEach { nextElement ->
                                    if (nextElement is ConcreteStoriesEditorElement.Media) {
                                        if (nextElement.element.size is StoriesEditorMediaElementSize.Horizontal
                                            && nextElement.element.size.groupDescriptor == elementGroupDescriptor
                                        ) {
                                            nextElement.element.size = StoriesEditorMediaElementSize.Normal
                                        }
                                    }
                                }
                        } else if (isNextHorizontalElsewhere != false) {
                            // Reached when neither neighbour shares the group; for example, H(g),
                            // text, H(g) leaves both media Normal.
                            element.element.size = StoriesEditorMediaElementSize.Normal
                        }

                        transformedElements += element
                    }
                    is StoriesEditorMediaElementSize.Grouped,
                    StoriesEditorMediaElementSize.Normal -> {
                        transformedElements += element
                    }
                }
            }
        }
    }

    return transformedElements
}
