/*
 * Inserts a list of editor elements at a requested position in the service's element list, can
 * replace existing copies of those elements, then publishes the result through elementsRelay and
 * updates focusedElementRelay. The incoming triple carries the elements, the position and a
 * replace flag. The read, the change and the publish of elementsRelay all happen inside
 * synchronized(service), so another caller locking on the same service can't slip in between them.
 * A position whose descriptor is no longer in the list falls back to End. Before or After next to
 * grouped media moves to the edge of that group, and Left or Right of a single media element
 * creates a horizontal group or joins one.
 */
package com.renlabex.education.android.data.service.story.editor.content

import com.renlabex.common.android.model.ServiceValues
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.toOptional
import com.renlabex.common.android.utility.extension.unwrap
import com.renlabex.education.android.data.service.story.editor.entity.StoriesEditorGroupElementDescriptor
import io.reactivex.rxjava3.functions.Consumer
import timber.log.Timber
import java.util.UUID

/**
 * Inserts elements at the requested position. The whole insert runs synchronized on the service so
 * that two inserts happening at around the same time can't interleave.
 */
private class ElementInsertConsumer(
    private val service: StoriesEditorContentServiceImpl
) : Consumer<Triple<List<ConcreteStoriesEditorElement>, StoriesEditorInsertPosition, Boolean>> {

    /**
     * A return inside the synchronized block leaves accept without reaching the focus update at
     * the bottom, so those paths publish nothing; only the empty-text case sets focus before it
     * returns.
     */
    override fun accept(insertInfo: Triple<List<ConcreteStoriesEditorElement>, StoriesEditorInsertPosition, Boolean>) {
        // position is a var because later steps rewrite it to End or to an anchor at the edge of a
        // group.
        var position = insertInfo.second
        val (insertElements, _, replaceExisting) = insertInfo

        synchronized(service) {
            // The !! requires the relay to already hold a value; an empty Optional is logged and
            // the insert is dropped.
            val servicePair = service.elementsRelay.value!!

            val serviceValues = servicePair.unwrap() ?: run {
                Timber.e("Attempted to insert element, but no existing elements")
                return
            }
            val descriptors = serviceValues.descriptors
            val mutablePreviews = serviceValues.previews.toMutableList()

            var targetIndex: Int? = null
            val positionDescriptor = position.editorElementDescriptor
            // Indexes found in descriptors are used directly as indexes into mutablePreviews, so
            // the two lists must be in the same order. This is null when the position carries no
            // descriptor and -1 when the descriptor is no longer present.
            val positionIndex = positionDescriptor?.let { descriptors.indexOf(it) }

            // Verify that the element exists, to prevent a case where it never existed, or has been
            // deleted in a different instance in the meantime.
            val (verifiedEditorElementDescriptor, verifiedIndex) =
                if (positionIndex != null && positionIndex != -1) {
                    Pair(positionDescriptor, positionIndex)
                } else {
                    // An anchor that can't be found turns the insert into an append.
                    position = StoriesEditorInsertPosition.End
                    Pair(null, null)
                }

            if (verifiedEditorElementDescriptor != null && verifiedIndex != null && verifiedIndex != -1) {
                // Worked example: with verifiedIndex 3, Left or Before inserts at 3, ahead of the
                // anchor, while Right or After inserts at 4, just past it.
                when (position) {
                    is StoriesEditorInsertPosition.Left, is StoriesEditorInsertPosition.Before -> targetIndex = verifiedIndex
                    is StoriesEditorInsertPosition.Right, is StoriesEditorInsertPosition.After -> targetIndex = verifiedIndex + 1
                    StoriesEditorInsertPosition.End -> Unit
                }

                if (replaceExisting) {
                    // Elements being replaced that sit before the target shift the target index
                    val startingIndexCorrectionValue = insertElements
                        .mapNotNull {
                            descriptors.indexOf(it.editorElementDescriptor).takeIf { index -> index != -1 }
                        }
                        .count { index -> index < (targetIndex ?: -1) }

                    if (targetIndex != null) {
                        targetIndex = targetIndex - startingIndexCorrectionValue
                    }
                    // The removal comes after the correction because the correction counts
                    // positions in the list before removal.
                    mutablePreviews.removeAll { existing ->
                        insertElements.any { it.editorElementDescriptor == existing.editorElementDescriptor }
                    }
                } else {
                    // Make sure we insert in the right place within a group, in the case that the position element is alongside other media
                    val preexistingElement = mutablePreviews[verifiedIndex]
                    // Only an anchor that is Grouped media gets moved; Normal and Horizontal
                    // anchors keep the index computed above.
                    if (preexistingElement is ConcreteStoriesEditorElement.Media && preexistingElement.element.size is StoriesEditorMediaElementSize.Grouped) {
                        val groupDescriptor =
                            preexistingElement.element.size.groupDescriptor
                        when (position) {
                            is StoriesEditorInsertPosition.Left, is StoriesEditorInsertPosition.Before -> {
                                // This walks backwards from the anchor to the nearest element
                                // outside its group. For [T, G, G(anchor)] it finds T at 0,
                                // becomes After(T) with targetIndex 1, and so lands ahead of the
                                // whole group.
                                val firstGroupedElement =
                                    mutablePreviews.take(verifiedIndex)
                                        .reversed()
                                        .firstOrNull {
                                            !(it is ConcreteStoriesEditorElement.Media && it.element.size is StoriesEditorMediaElementSize.Grouped && it.element.size.groupDescriptor == groupDescriptor)
                                        }
                                // When the group runs back to the start of the list there is no
                                // such element, and the insert is dropped without publishing.
                                if (firstGroupedElement == null) return
                                val firstGroupedElementIndex =
                                    descriptors.indexOf(firstGroupedElement.editorElementDescriptor)
                                        .takeIf { it != -1 }
                                        ?: return
                                position =
                                    StoriesEditorInsertPosition.After(firstGroupedElement.editorElementDescriptor)
                                targetIndex = firstGroupedElementIndex + 1
                            }
                            is StoriesEditorInsertPosition.Right, is StoriesEditorInsertPosition.After -> {
                                // This walks forward past the anchor to the first element outside
                                // its group; the insert goes before that element.
                                val lastGroupedElement =
                                    mutablePreviews.drop(verifiedIndex + 1)
                                        .firstOrNull {
                                            !(it is ConcreteStoriesEditorElement.Media && it.element.size is StoriesEditorMediaElementSize.Grouped && it.element.size.groupDescriptor == groupDescriptor)
                                        }
                                val lastGroupedElementIndex =
                                    lastGroupedElement?.let {
                                        descriptors.indexOf(it.editorElementDescriptor)
                                            .takeIf { index -> index != -1 }
                                    }
                                // If not a successful index, just add to the end
                                if (lastGroupedElement == null || lastGroupedElementIndex == null) {
                                    // When the group runs to the end of the list, this falls back
                                    // to appending.
                                    position = StoriesEditorInsertPosition.End
                                    targetIndex = null
                                } else {
                                    position =
                                        StoriesEditorInsertPosition.Before(lastGroupedElement.editorElementDescriptor)
                                    targetIndex = lastGroupedElementIndex
                                }
                            }
                            StoriesEditorInsertPosition.End -> Unit
                        }
                    }
                }
            }

            // Replacing elements never changes the position, so replaced elements with an unknown
            // anchor are appended here too.
            if (position is StoriesEditorInsertPosition.End) {
                // Appending an empty text after an empty text only moves focus to the existing one
                val firstInsertElement = insertElements.firstOrNull()
                val lastExisting = mutablePreviews.lastOrNull()
                // This applies only to a single empty text element arriving while the last
                // existing element is also empty text.
                if (insertElements.size == 1 && firstInsertElement is ConcreteStoriesEditorElement.Text && firstInsertElement.element.spannedText.isEmpty() && lastExisting is ConcreteStoriesEditorElement.Text && lastExisting.element.spannedText.isEmpty()) {
                    // Only set it if it's not already set.
                    if (service.focusedElementRelay.value!!
                            .unwrap() != lastExisting.editorElementDescriptor
                    ) {
                        service.focusedElementRelay.accept(
                            lastExisting.editorElementDescriptor.toOptional()
                        )
                    }
                    // Nothing is inserted or published on this path.
                    return
                }
                mutablePreviews.addAll(insertElements)
            } else {
                // Every path that leaves position other than End also sets targetIndex, so null
                // here means the earlier branches were broken.
                if (targetIndex == null) throw RuntimeException("Unreachable")
                val asMediaClosure: (ConcreteStoriesEditorElement) -> ConcreteStoriesEditorMediaElement =
                    { (it as ConcreteStoriesEditorElement.Media).element }
                val isMediaPredicate: (ConcreteStoriesEditorElement) -> Boolean =
                    { it is ConcreteStoriesEditorElement.Media }
                when (position) {
                    is StoriesEditorInsertPosition.Before, is StoriesEditorInsertPosition.After -> {
                        mutablePreviews.addAll(targetIndex, insertElements)
                    }
                    is StoriesEditorInsertPosition.Left, is StoriesEditorInsertPosition.Right -> {
                        // For Right, targetIndex is one past the anchor, so subtracting 1 picks
                        // the anchor itself; for Left, targetIndex already is the anchor.
                        val targetElement =
                            mutablePreviews[if (position is StoriesEditorInsertPosition.Right) targetIndex - 1 else targetIndex]

                        // Left and Right act only for exactly one media element placed beside
                        // media; anything else is dropped without publishing.
                        if (insertElements.size != 1) return
                        if (!insertElements.all(isMediaPredicate) || targetElement !is ConcreteStoriesEditorElement.Media) return

                        // Puts the inserted media into the given group and adds it at the target index
                        fun insertWithGroup(groupDescriptor: StoriesEditorGroupElementDescriptor) {
                            // This changes the size of the inserted element objects in place
                            // before they are added.
                            insertElements.map(asMediaClosure).forEach {
                                it.size = StoriesEditorMediaElementSize.Horizontal(groupDescriptor)
                            }
                            // The !! is needed because the local function captures the var
                            // targetIndex, which the compiler can't smart-cast inside a closure.
                            mutablePreviews.addAll(targetIndex!!, insertElements)
                        }

                        when (targetElement.element.size) {
                            // Two Normal media elements side by side become a new horizontal group
                            // under a random UUID, and the neighbour is switched to Horizontal as
                            // well.
                            StoriesEditorMediaElementSize.Normal -> {
                                // Group new media with neighbor media
                                val groupDescriptor =
                                    StoriesEditorGroupElementDescriptor(
                                        UUID.randomUUID().toString()
                                    )
                                targetElement.element.size =
                                    StoriesEditorMediaElementSize.Horizontal(groupDescriptor)
                                insertWithGroup(groupDescriptor)
                            }
                            is StoriesEditorMediaElementSize.Horizontal -> {
                                // Joining an existing horizontal group requires its
                                // groupDescriptor to be non-null, or !! throws.
                                val groupDescriptor =
                                    targetElement.element.size.groupDescriptor!!
                                insertWithGroup(groupDescriptor)
                            }
                            is StoriesEditorMediaElementSize.Grouped -> return
                        }
                    }
                    StoriesEditorInsertPosition.End -> throw RuntimeException("Unreachable")
                }
            }

            // The list is published while the lock is still held, so the next insert reads this
            // result. Each value is paired with the editorElementDescriptor getter.
            service.elementsRelay.accept(
                ServiceValues(
                    mutablePreviews.reflowed(),
                    ConcreteStoriesEditorElement::editorElementDescriptor
                ).toOptional()
            )
        }

        // If a single text element was inserted (not replacing), move focus to it to start typing
        val insertedElement = insertElements.firstOrNull()
        // This runs after the lock is released. Any replace, multi-element or non-text insert
        // clears focus instead.
        if (insertElements.size == 1
            && insertedElement is ConcreteStoriesEditorElement.Text
            && !replaceExisting
        ) {
            service.focusedElementRelay.accept(
                insertedElement.editorElementDescriptor.toOptional()
            )
        } else {
            service.focusedElementRelay.accept(Optional.empty())
        }
    }
}
