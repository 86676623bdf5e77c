/*
 * For each descriptor in the given list, looks up the matching element in an optional keyed
 * element collection and keeps the given order.
 */
package com.renlabex.education.android.data.service.story.editor.content

import com.renlabex.common.android.model.ServiceValues
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.unwrap
import com.renlabex.education.android.data.service.story.editor.entity.StoriesEditorElementDescriptor
import io.reactivex.rxjava3.functions.Function

internal class ElementsForDescriptors(
    private val elementDescriptors: List<StoriesEditorElementDescriptor>
) : Function<Optional<
    ServiceValues<
        StoriesEditorElementDescriptor,
        ConcreteStoriesEditorElement>>,
    List<ConcreteStoriesEditorElement>> {

    /**
     * Descriptors with no matching element are dropped, and an empty optional gives an empty list.
     * For example, descriptors [a, b, c] with only a and c present yield [a, c].
     */
    override fun apply(
        elements: Optional<
            ServiceValues<
                StoriesEditorElementDescriptor,
                ConcreteStoriesEditorElement>>
    ) = elementDescriptors.mapNotNull { elements.unwrap()?.map?.get(it) }
}
