/*
 * Wraps a plain element list into a ServiceValues collection keyed by each element's editor
 * element descriptor, so later steps can look elements up by descriptor.
 */
package com.renlabex.education.android.data.service.story.editor.content

import com.renlabex.common.android.model.ServiceValues
import com.renlabex.education.android.data.service.story.editor.entity.StoriesEditorElementDescriptor
import io.reactivex.rxjava3.functions.Function

internal object ElementsToServiceValues :
    Function<List<ConcreteStoriesEditorElement>, ServiceValues<
        StoriesEditorElementDescriptor,
        ConcreteStoriesEditorElement>> {

    override fun apply(it: List<ConcreteStoriesEditorElement>) =
        ServiceValues(it, ConcreteStoriesEditorElement::editorElementDescriptor)
}
