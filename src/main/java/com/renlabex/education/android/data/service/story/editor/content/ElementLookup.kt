/*
 * Turns optional previous service values into the optional editor element stored under one fixed
 * descriptor, as an RxJava mapping step.
 */
package com.renlabex.education.android.data.service.story.editor.content

import com.renlabex.common.android.model.ServiceValues
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.toOptional
import com.renlabex.common.android.utility.extension.unwrap
import com.renlabex.education.android.data.service.story.editor.entity.StoriesEditorElementDescriptor
import io.reactivex.rxjava3.functions.Function

internal class ElementLookup(
    private val descriptor: StoriesEditorElementDescriptor
) : Function<
        Optional<ServiceValues<StoriesEditorElementDescriptor, ConcreteStoriesEditorElement>>,
        Optional<StoriesEditorElement>> {
    override fun apply(
        previousValues: Optional<ServiceValues<StoriesEditorElementDescriptor, ConcreteStoriesEditorElement>>
    ): Optional<StoriesEditorElement> {
        // Each missing link gives an empty Optional: no previous values, a null map, or no entry
        // for the descriptor. A found entry is unwrapped to its storiesEditorElement.
        return previousValues.unwrap()?.map?.get(descriptor)?.storiesEditorElement.toOptional()
    }
}
