/*
 * Removes one editor element from the element collection held by StoriesEditorContentServiceImpl
 * and publishes the result. It finds the element by descriptor, builds an edited copy of the
 * preview list by element kind and media size, cancels uploads for removed media, pushes the new
 * collection and clears focus if the removed element held it.
 */
package renlabex.data.service.story.editor.content

import io.reactivex.rxjava3.functions.Consumer
import java.util.Optional
import renlabex.data.service.ServiceValues
import renlabex.data.service.story.editor.entity.StoriesEditorElementDescriptor
import renlabex.data.service.story.editor.entity.StoriesEditorMediumDescriptor
import renlabex.utility.extension.toOptional
import renlabex.utility.extension.unwrap
import timber.log.Timber

/** Responsible for removing elements and updating the element relay. */
internal class RemoveElementConsumer constructor(
    private val impl: StoriesEditorContentServiceImpl
) : Consumer<StoriesEditorElementDescriptor> {

    /**
     * Locking on impl serializes this read-modify-write of the relay with other code locking the
     * same service, so two removals can't overwrite each other's results.
     */
    override fun accept(descriptor: StoriesEditorElementDescriptor) = synchronized(
        impl
    ) {
        // The relay must already hold an Optional, or the !! throws; an empty Optional only logs
        // and returns.
        val existingElements = impl.elementsRelay.value!!.unwrap() ?: run {
            Timber.e("Attempted to remove element, but no existing elements")
            // Early return if no existing elements
            return@synchronized
        }

        // The index found in descriptors() is reused on previews(), which relies on both lists
        // sharing one order.
        val index = existingElements.descriptors().indexOf(descriptor)
        if (index == -1) {
            Timber.e("Failed to find element to remove")
            // Early return if element doesn't exist
            return@synchronized
        }

        val currentPreviews = existingElements.previews()
        val currentPreview = currentPreviews[index]
        val updatedPreviews = currentPreviews.toMutableList()

        // Each branch edits updatedPreviews and yields the medium descriptors it removed; removing
        // a title throws instead.
        val associatedMedia = when (currentPreview) {
            is ConcreteStoriesEditorElement.Title -> throw RuntimeException("Cannot remove title element")
            is ConcreteStoriesEditorElement.Text -> {
                updatedPreviews.removeAt(index)
                emptyList()
            }
            is ConcreteStoriesEditorElement.Media -> {
                when (val size = currentPreview.element.size) {
                    StoriesEditorMediaElementSize.Normal -> {
                        updatedPreviews.removeAt(index)
                        listOf(currentPreview.element.mediumDescriptor)
                    }
                    is StoriesEditorMediaElementSize.Horizontal -> {
                        updatedPreviews.removeAt(index)
                        val mediaToReturn = mutableListOf<StoriesEditorMediumDescriptor?>()
                        mediaToReturn.add(currentPreview.element.mediumDescriptor)

                        // A single medium left in the horizontal group falls back to normal size
                        val existingMediaElements = updatedPreviews.filterIsInstance<ConcreteStoriesEditorElement.Media>()
                            .filter {
                                it.element.size is StoriesEditorMediaElementSize.Horizontal
                                    && it.element.size.groupDescriptor == size.groupDescriptor
                            }
                        // Example: with two horizontal media in one group, removing one leaves a
                        // single match, which is reset to Normal; with three, two remain and stay
                        // horizontal.
                        if (existingMediaElements.size == 1) {
                            val mediaElementToUpdate = existingMediaElements.firstOrNull()
                            if (mediaElementToUpdate is ConcreteStoriesEditorElement.Media) {
                                // This changes the element object in place; toMutableList copied
                                // only the list, so the same object is also reachable from the
                                // previous collection.
                                mediaElementToUpdate.element.size = StoriesEditorMediaElementSize.Normal
                            }
                        }

                        mediaToReturn
                    }
                    is StoriesEditorMediaElementSize.Grouped -> {
                        // Removing any member of a grouped set removes the whole group and returns
                        // every member's medium descriptor.
                        val isInGroup = { element: ConcreteStoriesEditorElement ->
                            element is ConcreteStoriesEditorElement.Media
                                && element.element.size is StoriesEditorMediaElementSize.Grouped
                                && element.element.size.groupDescriptor == size.groupDescriptor
                        }
                        val removedMedia = updatedPreviews.filter(isInGroup).mapNotNull {
                            if (it is ConcreteStoriesEditorElement.Media) it.element.mediumDescriptor else null
                        }
                        updatedPreviews.removeAll(isInGroup)
                        removedMedia
                    }
                }
            }
        }

        // Only media still uploading are cancelled through the media service; other or null
        // descriptors need nothing.
        associatedMedia.forEach {
            when (it) {
                is StoriesEditorMediumDescriptor.Uploading -> impl.mediaService.cancel(it.descriptor)
                else -> Unit
            }
        }

        impl.elementsRelay.accept(
            ServiceValues(updatedPreviews, ConcreteStoriesEditorElement::editorElementDescriptor).toOptional()
        )

        // Focus is cleared only when it points at the descriptor passed in; this relay must also
        // hold a value here.
        val focusedElementDescriptor = impl.focusedElementRelay.value!!.unwrap()
        if (focusedElementDescriptor == descriptor) {
            impl.focusedElementRelay.accept(Optional.empty())
        }
    }
}
