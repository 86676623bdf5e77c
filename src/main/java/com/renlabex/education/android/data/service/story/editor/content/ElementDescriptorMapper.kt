/*
 * Does the same descriptor read as the Kotlin-function getter, but is typed as an RxJava Function
 * so it can go straight into Rx operators such as map.
 */
package com.renlabex.education.android.data.service.story.editor.content

import com.renlabex.education.android.data.service.story.editor.entity.StoriesEditorElementDescriptor
import io.reactivex.rxjava3.functions.Function

internal object ElementDescriptorMapper : Function<ConcreteStoriesEditorElement,
        StoriesEditorElementDescriptor> {
    override fun apply(element: ConcreteStoriesEditorElement): StoriesEditorElementDescriptor {
        return element.editorElementDescriptor
    }
}
