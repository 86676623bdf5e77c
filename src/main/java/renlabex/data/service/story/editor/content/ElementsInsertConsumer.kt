/*
 * Carries out a request to insert or move editor elements. It reads the service's current element
 * list, works out an index from the element named by the requested position, edits a mutable copy,
 * and publishes the reflowed result back to the service's elements relay. All reading and
 * rewriting of the list happens inside a lock on the service object, so no other code locking that
 * object can run between the read and the publish. Focus is changed afterwards, outside the lock,
 * and only when the list was republished; the empty-text shortcut near the end is the one case
 * that sets focus inside the lock instead.
 */
package renlabex.data.service.story.editor.content

import io.reactivex.rxjava3.functions.Consumer

import java.util.Optional
import java.util.UUID

import renlabex.data.service.ServiceValues
import renlabex.data.service.story.editor.entity.StoriesEditorGroupElementDescriptor
import renlabex.utility.extension.toOptional
import renlabex.utility.extension.unwrap

import timber.log.Timber

/**
 * The triple is (elements to add or move, requested position, whether this is a move of elements
 * that may already be in the list).
 */
internal class ElementsInsertConsumer(private val service: StoriesEditorContentServiceImpl) :
    Consumer<Triple<List<ConcreteStoriesEditorElement>, StoriesEditorInsertPosition, Boolean>> {
    override fun accept(triple: Triple<List<ConcreteStoriesEditorElement>, StoriesEditorInsertPosition, Boolean>) {
        val (textElements, initialInsertPosition, isMerging) = triple
        // Only set once the elements relay has been updated. Every early exit below leaves the
        // focus as it is.
        var hasInsertedElements = false
        // The lock is the service instance itself; every return@synchronized leaves the list
        // unpublished and hasInsertedElements still false.
        synchronized(service) {
            // The relay must already hold a value or the !! throws; an empty Optional inside it
            // means there is no list yet, which is logged and ignored.
            val currentValues = service.elementsRelay.value!!.unwrap()
            if (currentValues == null) {
                Timber.e("Attempted to insert element, but no existing elements")
                return@synchronized
            }

            // The index found in the descriptor list is later used to index the preview list, so
            // the two lists are expected to line up one to one.
            val originalDescriptors = currentValues.descriptors()
            val originalEditorElements = currentValues.previews().toMutableList()

            var desiredInsertIndex: Int? = null

            // If we're currently editing an element, then insert the text at the focused location
            var originalDesiredInsertPosition = initialInsertPosition
            // The anchor is the element named by the insert position; if there is none, or it is
            // no longer in the list, the position falls back to End and no index is computed.
            val focusedDescriptor = initialInsertPosition.getEditorElementDescriptor()
            val focusedIndex: Int? = focusedDescriptor?.let { originalDescriptors.indexOf(it) }
            val (originalDesiredLocationDescriptor, initialOriginalIndex) =
                if (focusedIndex != null && focusedIndex != -1) {
                    focusedDescriptor to focusedIndex
                } else {
                    // The location isn't known, so fall back to inserting at the end
                    originalDesiredInsertPosition = StoriesEditorInsertPosition.End
                    null to null
                }

            if (originalDesiredLocationDescriptor != null && initialOriginalIndex != null && initialOriginalIndex != -1) {
                // Left and Before insert at the anchor's own index, Right and After one past it;
                // for example, an anchor at index 2 gives 2 or 3.
                desiredInsertIndex = when (originalDesiredInsertPosition) {
                    is StoriesEditorInsertPosition.Left, is StoriesEditorInsertPosition.Before -> initialOriginalIndex
                    is StoriesEditorInsertPosition.Right, is StoriesEditorInsertPosition.After -> initialOriginalIndex + 1
                    StoriesEditorInsertPosition.End -> null
                }

                // Example: in [A,B,C,D], moving B After C gives anchor 2 and index 3. B was at 1,
                // which is below 3, so the index becomes 2. After B is removed the list is
                // [A,C,D], and inserting at 2 gives [A,C,B,D].
                if (isMerging) {
                    // Moved elements are removed first, so shift the index by those that were before it
                    desiredInsertIndex = textElements.mapNotNull { element ->
                        originalDescriptors.indexOf(element.editorElementDescriptor)
                            .takeIf { it != -1 }
                    }
                        .count { it < (desiredInsertIndex ?: -1) }
                        .let { deletionCount ->
                            desiredInsertIndex?.let { it - deletionCount }
                        }

                    // Old copies are matched by descriptor, so they are removed wherever they
                    // were.
                    originalEditorElements.removeAll { element ->
                        textElements.any { textElement ->
                            textElement.editorElementDescriptor == element.editorElementDescriptor
                        }
                    }
                } else {
                    /*
                    Inserting next to a grouped media element moves the insertion outside of that group.
                     */
                    val replacementDescriptor: ConcreteStoriesEditorElement =
                        originalEditorElements[initialOriginalIndex]

                    // Only a non-merging insert next to media in a Grouped layout is redirected;
                    // moves skip this step.
                    if (replacementDescriptor is ConcreteStoriesEditorElement.Media) {
                        val mediaEditorElement: ConcreteStoriesEditorMediaElement =
                            replacementDescriptor.element

                        val mediaSize = mediaEditorElement.size
                        if (mediaSize is StoriesEditorMediaElementSize.Grouped) {
                            val groupDescriptor = mediaSize.groupDescriptor

                            when (originalDesiredInsertPosition) {
                                is StoriesEditorInsertPosition.Left, is StoriesEditorInsertPosition.Before -> {
                                    // Walks left from the anchor to the nearest element outside
                                    // the anchor's group (non-media, ungrouped media, or media in
                                    // another group). If every element to the left is in the same
                                    // group, nothing is inserted.
                                    val leftElement = originalEditorElements.take(initialOriginalIndex)
                                        .reversed()
                                        .firstOrNull { leftElement: ConcreteStoriesEditorElement ->
                                            val adjacentMediaEditorElement =
                                                (leftElement as? ConcreteStoriesEditorElement.Media)
                                                    ?.element

                                            val adjacentMediaSize = adjacentMediaEditorElement?.size

                                            if (adjacentMediaSize is StoriesEditorMediaElementSize.Grouped) {
                                                return@firstOrNull adjacentMediaSize.groupDescriptor != groupDescriptor
                                            } else {
                                                return@firstOrNull true
                                            }
                                        }
                                        ?: return@synchronized

                                    // A descriptor that is missing from the descriptor list also
                                    // ends the insert with no change.
                                    val leftIndex = originalDescriptors.indexOf(leftElement.editorElementDescriptor)
                                        .takeIf { it != -1 } ?: return@synchronized

                                    originalDesiredInsertPosition = StoriesEditorInsertPosition.After(
                                        element = leftElement.editorElementDescriptor
                                    )
                                    // Every element between leftIndex and the anchor is in the
                                    // group, so the new element lands just before the run of
                                    // same-group elements.
                                    desiredInsertIndex = leftIndex + 1
                                }
                                is StoriesEditorInsertPosition.Right, is StoriesEditorInsertPosition.After -> {
                                    // Walks right for the nearest element outside the group and
                                    // inserts Before it; if the group runs to the end of the list,
                                    // the position becomes End instead.
                                    val rightElement = originalEditorElements.drop(initialOriginalIndex + 1)
                                        .firstOrNull { rightElement: ConcreteStoriesEditorElement ->
                                            val adjacentMediaEditorElement =
                                                (rightElement as? ConcreteStoriesEditorElement.Media)
                                                    ?.element

                                            val adjacentMediaSize = adjacentMediaEditorElement?.size

                                            if (adjacentMediaSize is StoriesEditorMediaElementSize.Grouped) {
                                                return@firstOrNull adjacentMediaSize.groupDescriptor != groupDescriptor
                                            } else {
                                                return@firstOrNull true
                                            }
                                        }

                                    val rightIndex = rightElement?.let { element ->
                                        originalDescriptors.indexOf(element.editorElementDescriptor)
                                            .takeIf { it != -1 }
                                    }

                                    if (rightElement != null && rightIndex != null) {
                                        originalDesiredInsertPosition = StoriesEditorInsertPosition.Before(
                                            element = rightElement.editorElementDescriptor
                                        )
                                        desiredInsertIndex = rightIndex
                                    } else {
                                        originalDesiredInsertPosition = StoriesEditorInsertPosition.End
                                        desiredInsertIndex = null
                                    }
                                }
                                StoriesEditorInsertPosition.End -> {}
                            }
                        }
                    }
                }
            }

            // End covers both an explicit End request and any anchor that could not be found.
            if (originalDesiredInsertPosition is StoriesEditorInsertPosition.End) {
                val firstAddedElement = textElements.firstOrNull()
                val lastElement = originalEditorElements.lastOrNull()

                if (
                    textElements.size == 1 &&
                    firstAddedElement is ConcreteStoriesEditorElement.Text &&
                    firstAddedElement.element.spannedText.isEmpty() &&
                    lastElement is ConcreteStoriesEditorElement.Text &&
                    lastElement.element.spannedText.isEmpty()
                ) {
                    // For text elements, if there's only a new empty element being inserted, and the list of element is
                    // at-the-end, then if the last element is also empty, we should just focus on the last element and
                    // not insert an element.
                    val currentlyFocusedElement = service.focusedElementRelay.value!!
                    // Focus is only pushed when it differs, so the relay does not emit the same
                    // descriptor again.
                    if (currentlyFocusedElement.unwrap() != lastElement.editorElementDescriptor) {
                        service.focusedElementRelay.accept(lastElement.editorElementDescriptor.toOptional())
                    }
                    // This exit sets focus inside the lock but leaves hasInsertedElements false,
                    // so the list is not republished and the focus step after the block is
                    // skipped.
                    return@synchronized
                }

                // There isn't a specific element we should insert the text at. So assume "at end".
                if (isMerging) {
                    // Moved elements are removed before they are appended again
                    originalEditorElements.removeAll { element ->
                        textElements.any { textElement ->
                            textElement.editorElementDescriptor == element.editorElementDescriptor
                        }
                    }
                }
                // Appending after the removal above means a moved block ends up last, in the order
                // it was given.
                originalEditorElements.addAll(textElements)
            } else {
                // Every position other than End that reaches here was given an index above, so a
                // null index would mean that rule was broken.
                val originalDesiredInsertIndex = desiredInsertIndex ?: throw RuntimeException("Unreachable")

                val toMediaElement = { element: ConcreteStoriesEditorElement ->
                    (element as? ConcreteStoriesEditorElement.Media)?.element
                }
                val isMediaElement = { element: ConcreteStoriesEditorElement ->
                    element is ConcreteStoriesEditorElement.Media
                }

                when (originalDesiredInsertPosition) {
                    is StoriesEditorInsertPosition.Before,
                    is StoriesEditorInsertPosition.After -> {
                        // Not dropping at the left or right side
                        originalEditorElements.addAll(
                            originalDesiredInsertIndex,
                            textElements
                        )
                    }
                    is StoriesEditorInsertPosition.Left,
                    is StoriesEditorInsertPosition.Right -> {
                        /*
                        User has dropped an image at the side of another image, so both end up in one grid.
                         */
                        val replacementMediaElement: ConcreteStoriesEditorElement = originalEditorElements[
                            if (originalDesiredInsertPosition is StoriesEditorInsertPosition.Right) {
                                // For Right the index was anchor + 1, so the anchor is one before
                                // it; for Left it is the index itself. Either way the dropped
                                // media is inserted on the requested side of the anchor.
                                originalDesiredInsertIndex - 1
                            } else {
                                originalDesiredInsertIndex
                            }
                        ]

                        // Joining a grid only accepts exactly one media element dropped beside a
                        // media element; any other input returns without changing the list.
                        if (textElements.size != 1 || !textElements.all(isMediaElement)) {
                            return@synchronized
                        }

                        if (replacementMediaElement !is ConcreteStoriesEditorElement.Media) {
                            return@synchronized
                        }

                        // Changes each dropped media element's size to Horizontal in the given
                        // group before wrapping it and inserting it at the computed index. The
                        // check above already rules out non-media input, so mapNotNull drops
                        // nothing here.
                        val insertIntoGroup: (StoriesEditorGroupElementDescriptor) -> Unit = { groupDescriptor ->
                            originalEditorElements.addAll(
                                originalDesiredInsertIndex,
                                textElements.mapNotNull(toMediaElement).map { mediaElement ->
                                    mediaElement.size = StoriesEditorMediaElementSize.Horizontal(
                                        groupDescriptor = groupDescriptor
                                    )
                                    ConcreteStoriesEditorElement.Media(
                                        element = mediaElement
                                    )
                                }
                            )
                        }

                        when (val replacementDropMediaSize: StoriesEditorMediaElementSize =
                            replacementMediaElement.element.size) {
                            // A Normal target starts a new group with a random id and is itself
                            // switched to Horizontal, so both elements share that group.
                            StoriesEditorMediaElementSize.Normal -> {
                                // Creates a grid up for the two.
                                val groupDescriptor =
                                    StoriesEditorGroupElementDescriptor(UUID.randomUUID().toString())

                                replacementMediaElement.element.size =
                                    StoriesEditorMediaElementSize.Horizontal(
                                        groupDescriptor = groupDescriptor
                                    )

                                insertIntoGroup(groupDescriptor)
                            }
                            is StoriesEditorMediaElementSize.Horizontal -> {
                                // A Horizontal target already has a group, which the dropped
                                // element joins; its group descriptor must be non-null here or the
                                // !! throws.
                                val groupDescriptor =
                                    replacementDropMediaSize.groupDescriptor!!

                                insertIntoGroup(groupDescriptor)
                            }
                            is StoriesEditorMediaElementSize.Grouped -> {
                                // A target in a Grouped layout cannot take a side drop, so the
                                // list stays unchanged.
                                return@synchronized
                            }
                        }
                    }
                    StoriesEditorInsertPosition.End -> {
                        // End is handled by the outer branch, so this case cannot be reached.
                        throw RuntimeException("Unreachable")
                    }
                }
            }

            // The edited list goes through reflowed() before it is published, and the new
            // ServiceValues is keyed by each element's descriptor.
            val reflowedElements = originalEditorElements.reflowed()

            service.elementsRelay.accept(
                ServiceValues(
                    reflowedElements,
                    ConcreteStoriesEditorElement::editorElementDescriptor
                ).toOptional()
            )
            // Set only after the new list has been published.
            hasInsertedElements = true
        }

        if (!hasInsertedElements) {
            // Nothing was inserted, so the focus is left as it is.
            return
        }

        // A single newly added text element gets focus; moves, several elements, or media clear
        // focus instead.
        val firstAddedElement = textElements.firstOrNull()

        if (
            textElements.size == 1 &&
            firstAddedElement is ConcreteStoriesEditorElement.Text &&
            !isMerging
        ) {
            // A single new text element was inserted, so focus on it immediately.
            service.focusedElementRelay.accept(firstAddedElement.editorElementDescriptor.toOptional())
        } else {
            // Otherwise there could be a strange combination, so let's just unfocus everything.
            service.focusedElementRelay.accept(Optional.empty())
        }
    }
}
