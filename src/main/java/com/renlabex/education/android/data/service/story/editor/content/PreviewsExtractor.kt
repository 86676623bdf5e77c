/*
 * Maps optional previous service values to the editor elements behind their previews, as an RxJava
 * function.
 */
package com.renlabex.education.android.data.service.story.editor.content

import com.renlabex.common.android.model.ServiceValues
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.unwrap
import com.renlabex.education.android.data.service.story.editor.entity.StoriesEditorElementDescriptor
import io.reactivex.rxjava3.functions.Function

internal object PreviewsExtractor : Function<
        Optional<ServiceValues<StoriesEditorElementDescriptor, ConcreteStoriesEditorElement>>,
        List<StoriesEditorElement>> {
    override fun apply(
        previousValues: Optional<ServiceValues<StoriesEditorElementDescriptor, ConcreteStoriesEditorElement>>
    ): List<StoriesEditorElement> {
        // Absent values or null previews give an empty list instead of null. The order follows
        // previews().
        return previousValues.unwrap()?.previews()?.map { it.storiesEditorElement }
                ?: emptyList()
    }
}
