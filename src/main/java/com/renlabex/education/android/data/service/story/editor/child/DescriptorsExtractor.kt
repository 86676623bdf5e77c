/*
 * Reduces a ServiceValues of editor child previews to the list its descriptors() returns. It is a
 * stateless RxJava Function object, so one instance can serve any map stage.
 */
package com.renlabex.education.android.data.service.story.editor.child

import com.renlabex.common.android.data.service.user.ChildDescriptor
import com.renlabex.common.android.model.ServiceValues
import com.renlabex.education.android.data.service.story.editor.entity.EditorChildPreview
import io.reactivex.rxjava3.functions.Function

internal object DescriptorsExtractor :
    Function<ServiceValues<ChildDescriptor, EditorChildPreview>, List<ChildDescriptor>> {
    override fun apply(values: ServiceValues<ChildDescriptor, EditorChildPreview>): List<ChildDescriptor> {
        return values.descriptors()
    }
}
