/*
 * Pairs adjacent media elements of a story's element list into horizontal groups, and repairs
 * existing groups so that each is left as at most one adjacent pair. compacted() walks the list
 * once. It gives a media element that directly follows a Normal media element a Horizontal size
 * shared with that predecessor, under a fresh random group descriptor, and it resets other
 * Horizontal sizes to Normal. reflowed() keeps existing descriptors but turns extra or isolated
 * Horizontal members back to Normal. Both change sizes on the element objects in place and return
 * a new list of the same objects in the same order.
 */
package renlabex.data.service.story.editor.content

import java.util.UUID

import renlabex.data.service.story.editor.entity.StoriesEditorGroupElementDescriptor

/**
 * Example: four Normal media in a row end as two pairs. The third sees a Horizontal predecessor,
 * so it stays Normal and then opens a new pair with the fourth.
 */
internal fun List<ConcreteStoriesEditorElement>.compacted()
: List<ConcreteStoriesEditorElement> {
    val newElements = mutableListOf<ConcreteStoriesEditorElement>()
    // Holds the inner media of the directly preceding entry, or null after a text or title entry,
    // so only neighboring media can pair.
    var previousMediaElement: ConcreteStoriesEditorMediaElement? = null

    this.forEach { element ->
        when (element) {
            is ConcreteStoriesEditorElement.Media -> {
                val previous = previousMediaElement
                // If:
                //  - This media element is adjacent to a previous media element
                //  - A group of these has not been made yet
                // Combine them into a group.
                if (previous != null && previous.size is StoriesEditorMediaElementSize.Normal) {
                    val descriptor = StoriesEditorGroupElementDescriptor(UUID.randomUUID().toString())
                    previous.size = StoriesEditorMediaElementSize.Horizontal(descriptor)
                    // Both elements get the same Horizontal instance, so reflowed() sees them as
                    // one group when it compares descriptors.
                    element.element.size = previous.size
                } else if (element.element.size is StoriesEditorMediaElementSize.Horizontal) {
                    // Covers a leftover Horizontal size when there is no media predecessor or the
                    // predecessor is already paired, such as the first element of the list.
                    element.element.size = StoriesEditorMediaElementSize.Normal
                }

                newElements.add(element)
                previousMediaElement = element.element
            }
            is ConcreteStoriesEditorElement.Text -> {
                newElements.add(element)
                previousMediaElement = null
            }
            is ConcreteStoriesEditorElement.Title -> {
                newElements.add(element)
                previousMediaElement = null
            }
        }
    }

    return newElements
}

/**
 * Reads neighbors from the receiver while changing sizes in place, so a member reset earlier in
 * the walk is already Normal when its turn comes. For three adjacent members of one group, the
 * second resets the third, which leaves a pair.
 */
internal fun List<ConcreteStoriesEditorElement>.reflowed(): List<ConcreteStoriesEditorElement> {
    val newElements = mutableListOf<ConcreteStoriesEditorElement>()

    this.forEachIndexed { index, element ->
        val nextIndex = index + 1
        when (element) {
            is ConcreteStoriesEditorElement.Media -> {
                val size = element.element.size

                when (size) {
                    StoriesEditorMediaElementSize.Normal,
                    is StoriesEditorMediaElementSize.Grouped -> {
                        newElements.add(element)
                    }
                    is StoriesEditorMediaElementSize.Horizontal -> {
                        val thisGroupDescriptor = element.element.size.groupDescriptor
                        // Null when there is no predecessor or it is not a Horizontal media entry;
                        // the successor lookup below works the same way.
                        val previousGroupDescriptor: StoriesEditorGroupElementDescriptor? =
                                if (index > 0) {
                                    this[index - 1]
                                        .let { it as? ConcreteStoriesEditorElement.Media }
                                        ?.element
                                        ?.let { it.size as? StoriesEditorMediaElementSize.Horizontal }
                                        ?.groupDescriptor
                                } else {
                                    null
                                }
                        val nextGroupDescriptor: StoriesEditorGroupElementDescriptor? =
                                if (index < this.size - 1) {
                                    this[nextIndex]
                                        .let { it as? ConcreteStoriesEditorElement.Media }
                                        ?.element
                                        ?.let { it.size as? StoriesEditorMediaElementSize.Horizontal }
                                        ?.groupDescriptor
                                } else {
                                    null
                                }

                        when {
                            previousGroupDescriptor != null &&
                                    previousGroupDescriptor == thisGroupDescriptor -> {
                                // If this element is part of the same group as the previous one,
                                // make all subsequent matching group members normal.
                                this.drop(nextIndex)
                                    .forEach { candidateElement ->
                                        if (candidateElement is ConcreteStoriesEditorElement.Media &&
                                                candidateElement.element.size is StoriesEditorMediaElementSize.Horizontal &&
                                                candidateElement.element.size.groupDescriptor == thisGroupDescriptor) {
                                            candidateElement.element.size = StoriesEditorMediaElementSize.Normal
                                        }
                                    }
                            }
                            // Reached only when the previous entry is not in this group, so a
                            // member that opens a pair with its successor keeps its Horizontal
                            // size.
                            nextGroupDescriptor == null ||
                                    nextGroupDescriptor != thisGroupDescriptor -> {
                                // If the next element is not part of the same group either,
                                // this element stands alone, so make it normal.
                                element.element.size = StoriesEditorMediaElementSize.Normal
                            }
                        }
                        // Each element is added once, in its original position; only its size may
                        // have changed.
                        newElements.add(element)
                    }
                }
            }
            is ConcreteStoriesEditorElement.Text -> {
                newElements.add(element)
            }
            is ConcreteStoriesEditorElement.Title -> {
                newElements.add(element)
            }
        }
    }

    return newElements
}
