/*
 * Reduces a ServiceValues bundle of child descriptors and previews to the number its count()
 * reports, so a stream of bundles becomes a stream of integers.
 */
package com.renlabex.education.android.data.service.note.editor.category

import com.renlabex.common.android.data.service.user.ChildDescriptor
import com.renlabex.common.android.model.ServiceValues
import com.renlabex.education.android.data.service.story.editor.entity.EditorChildPreview
import io.reactivex.rxjava3.functions.Function

internal object ChildCountSelector : Function<ServiceValues<ChildDescriptor, EditorChildPreview>, Int> {

    override fun apply(values: ServiceValues<ChildDescriptor, EditorChildPreview>): Int =
        values.count()
}
