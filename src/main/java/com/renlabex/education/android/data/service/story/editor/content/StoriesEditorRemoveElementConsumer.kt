/*
 * Removes one element from the stories editor's element list in response to a descriptor. It then
 * publishes the new list and clears focus if the removed element had it. All work holds the
 * service's monitor, so the read of elementsRelay, the edit and the write-back happen as one step
 * for code that synchronizes on the same service. Media removal also cancels uploads still in
 * progress for the removed media.
 */
package com.renlabex.education.android.data.service.story.editor.content

import com.renlabex.common.android.model.ServiceValues
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.toOptional
import com.renlabex.common.android.utility.extension.unwrap
import com.renlabex.education.android.data.service.story.editor.entity.StoriesEditorElementDescriptor
import com.renlabex.education.android.data.service.story.editor.entity.StoriesEditorMediumDescriptor
import io.reactivex.rxjava3.functions.Consumer
import timber.log.Timber

internal class StoriesEditorRemoveElementConsumer(
    private val service: StoriesEditorContentServiceImpl
) : Consumer<StoriesEditorElementDescriptor> {

    override fun accept(descriptor: StoriesEditorElementDescriptor) {
        val service = this.service

        synchronized(service) {
            // The !! assumes the relay already holds a value. An empty optional, like a missing
            // descriptor below, is only logged.
            val elementsOptional = service.elementsRelay.value!!
            val elements = elementsOptional.unwrap()

            if (elements == null) {
                Timber.e("Attempted to remove element, but no existing elements")
                return
            }

            // The index is found among descriptors and then used on previews, which relies on both
            // lists sharing the same order.
            val elementIndex = elements.descriptors().indexOf(descriptor)
            if (elementIndex == -1) {
                Timber.e("Failed to find element to remove")
                return
            }

            val elementPreviews = elements.previews().toMutableList()
            val element = elementPreviews[elementIndex]

            // Each branch removes what it must from the mutable copy and yields the medium
            // descriptors of removed media. Those descriptors decide which uploads are cancelled
            // below; text yields none.
            val descriptors = when (element) {
                is ConcreteStoriesEditorElement.Title -> {
                    // Throwing leaves the relay and focus untouched.
                    throw RuntimeException("Cannot remove title element")
                }

                is ConcreteStoriesEditorElement.Text -> {
                    elementPreviews.removeAt(elementIndex)
                    emptyList<StoriesEditorMediumDescriptor>()
                }

                is ConcreteStoriesEditorElement.Media -> {
                    when (val elementSize = element.element.size) {
                        is StoriesEditorMediaElementSize.Horizontal -> {
                            elementPreviews.removeAt(elementIndex)
                            val current = listOf(element.element.mediumDescriptor)

                            // Convert horizontal to normal element if only one element remains
                            val elementDescriptor = elementSize.getGroupDescriptor()
                            // Collects the remaining horizontal media in the same group. For
                            // example, removing one of two horizontal items leaves a count of 1,
                            // so the survivor's size is set to Normal in place on the existing
                            // element object.
                            val horizontalElementsInGroup = elementPreviews
                                .mapNotNull { it as? ConcreteStoriesEditorElement.Media }
                                .filter { it.element.size is StoriesEditorMediaElementSize.Horizontal }
                                .filter {
                                    it.element.size.getGroupDescriptor() == elementDescriptor
                                }

                            if (horizontalElementsInGroup.count() == 1) {
                                horizontalElementsInGroup.first()
                                    .element.size = StoriesEditorMediaElementSize.Normal
                            }

                            current
                        }

                        StoriesEditorMediaElementSize.Normal -> {
                            elementPreviews.removeAt(elementIndex)
                            listOf(element.element.mediumDescriptor)
                        }

                        is StoriesEditorMediaElementSize.Grouped -> {
                            // Grouped media go together: every element GroupedElementFilter
                            // matches is removed, and all their medium descriptors are returned.
                            val idMatch = GroupedElementFilter(element)

                            // Determine matching elements
                            val elements = elementPreviews
                                .filter { idMatch(it) }
                            val current = elements
                                .mapNotNull { (it as? ConcreteStoriesEditorElement.Media)?.element?.mediumDescriptor }

                            elementPreviews.removeAll(idMatch)

                            current
                        }
                    }
                }
            }

            // Only media still uploading are cancelled; other medium descriptor kinds are ignored.
            descriptors.filterIsInstance<StoriesEditorMediumDescriptor.Uploading>()
                .forEach {
                    service.mediaService.cancel(it.descriptor)
                }

            // Publishes a fresh ServiceValues built from the edited copy, keyed the same way as
            // ElementsToServiceValues.
            service.elementsRelay.accept(
                ServiceValues(elementPreviews, ConcreteStoriesEditorElement::editorElementDescriptor).toOptional()
            )

            // Focus is cleared only when the focused descriptor equals the one passed in.
            val focusedDescriptor = service.focusedElementRelay.value!!.unwrap()
            if (focusedDescriptor == descriptor) {
                service.focusedElementRelay.accept(Optional.empty())
            }
        }
    }
}
