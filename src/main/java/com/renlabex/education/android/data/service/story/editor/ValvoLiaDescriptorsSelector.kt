/*
 * Narrows a ServiceValues of ValvoLia previews to its descriptor list, matching
 * ChildDescriptorsSelector for ValvoLia entries, so a stream can be reduced to just the
 * descriptors.
 */
package com.renlabex.education.android.data.service.story.editor

import com.renlabex.common.android.model.ServiceValues
import com.renlabex.education.android.data.service.feature.valvolia.entity.ValvoLiaDescriptor
import com.renlabex.education.android.data.service.story.editor.entity.EditorValvoLiaPreview
import io.reactivex.rxjava3.functions.Function

internal object ValvoLiaDescriptorsSelector :
    Function<ServiceValues<ValvoLiaDescriptor, EditorValvoLiaPreview>, List<ValvoLiaDescriptor>> {
    override fun apply(
        it: ServiceValues<ValvoLiaDescriptor, EditorValvoLiaPreview>
    ): List<ValvoLiaDescriptor> = it.descriptors()
}
