/*
 * Narrows a ServiceValues of child previews to its list of child descriptors, so a stream of
 * preview values can be reduced to just the descriptors.
 */
package com.renlabex.education.android.data.service.story.editor

import com.renlabex.common.android.data.service.user.ChildDescriptor
import com.renlabex.common.android.model.ServiceValues
import com.renlabex.education.android.data.service.story.editor.entity.EditorChildPreview
import io.reactivex.rxjava3.functions.Function

internal object ChildDescriptorsSelector :
    Function<ServiceValues<ChildDescriptor, EditorChildPreview>, List<ChildDescriptor>> {
    /**
     * The list comes straight from descriptors() on the given ServiceValues.
     */
    override fun apply(it: ServiceValues<ChildDescriptor, EditorChildPreview>) = it.descriptors()
}
