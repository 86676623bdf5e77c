/*
 * Fetches the concrete element stored under one earlier-focused descriptor from optional previous
 * service values. It returns an empty Optional when anything along the way is absent.
 */
package com.renlabex.education.android.data.service.story.editor.content

import com.renlabex.common.android.model.ServiceValues
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.toOptional
import com.renlabex.common.android.utility.extension.unwrap
import com.renlabex.education.android.data.service.story.editor.entity.StoriesEditorElementDescriptor
import io.reactivex.rxjava3.functions.Function

internal class FocusedElementLookup(
    private val oldFocused: StoriesEditorElementDescriptor
) : Function<
        Optional<ServiceValues<StoriesEditorElementDescriptor, ConcreteStoriesEditorElement>>,
        Optional<ConcreteStoriesEditorElement>> {
    override fun apply(
        it: Optional<ServiceValues<StoriesEditorElementDescriptor, ConcreteStoriesEditorElement>>
    ): Optional<ConcreteStoriesEditorElement> {
        // This keeps the ConcreteStoriesEditorElement itself rather than its storiesEditorElement.
        // Absent values, a null map or a missing key all give an empty result.
        return it.unwrap()?.map?.get(oldFocused).toOptional()
    }
}
