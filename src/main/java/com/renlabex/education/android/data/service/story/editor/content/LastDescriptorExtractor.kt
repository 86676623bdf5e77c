/*
 * Picks the last descriptor from optional previous service values and wraps it in an Optional, as
 * an RxJava mapping step.
 */
package com.renlabex.education.android.data.service.story.editor.content

import com.renlabex.common.android.model.ServiceValues
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.toOptional
import com.renlabex.common.android.utility.extension.unwrap
import com.renlabex.education.android.data.service.story.editor.entity.StoriesEditorElementDescriptor
import io.reactivex.rxjava3.functions.Function

internal object LastDescriptorExtractor : Function<
        Optional<ServiceValues<StoriesEditorElementDescriptor, ConcreteStoriesEditorElement>>,
        Optional<StoriesEditorElementDescriptor>> {
    override fun apply(
        previousValues: Optional<ServiceValues<StoriesEditorElementDescriptor, ConcreteStoriesEditorElement>>
    ): Optional<StoriesEditorElementDescriptor> {
        // Which descriptor is last depends on the order descriptors() returns. Absent values, a
        // null collection or an empty one all give an empty Optional, because lastOrNull returns
        // null instead of throwing.
        return previousValues.unwrap()?.descriptors()?.lastOrNull().toOptional()
    }
}
