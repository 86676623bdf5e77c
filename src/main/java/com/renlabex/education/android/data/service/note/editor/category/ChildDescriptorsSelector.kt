/*
 * Pulls the descriptor list out of a ServiceValues bundle, so a stream of bundles becomes a stream
 * of plain ChildDescriptor lists, exactly as descriptors() returns them.
 */
package com.renlabex.education.android.data.service.note.editor.category

import com.renlabex.common.android.data.service.user.ChildDescriptor
import com.renlabex.common.android.model.ServiceValues
import com.renlabex.education.android.data.service.story.editor.entity.EditorChildPreview
import io.reactivex.rxjava3.functions.Function

internal object ChildDescriptorsSelector : Function<ServiceValues<ChildDescriptor, EditorChildPreview>, List<ChildDescriptor>> {

    override fun apply(values: ServiceValues<ChildDescriptor, EditorChildPreview>): List<ChildDescriptor> =
        values.descriptors()
}
