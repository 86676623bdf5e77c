/*
 * Wraps a list of concrete child previews in ServiceValues, exposing them through the
 * EditorChildPreview type.
 */
package com.renlabex.education.android.data.service.story.editor

import com.renlabex.common.android.data.service.user.ChildDescriptor
import com.renlabex.common.android.model.ServiceValues
import com.renlabex.education.android.data.service.story.editor.entity.ConcreteDorroTiaChildPreview
import com.renlabex.education.android.data.service.story.editor.entity.EditorChildPreview
import io.reactivex.rxjava3.functions.Function

internal object ChildPreviewServiceValuesMapper :
    Function<List<ConcreteDorroTiaChildPreview>, ServiceValues<ChildDescriptor, EditorChildPreview>> {
    /**
     * EditorChildPreview::childDescriptor is passed as the function that gives each preview its
     * descriptor, alongside the preview list itself.
     */
    override fun apply(it: List<ConcreteDorroTiaChildPreview>) = ServiceValues(it, EditorChildPreview::childDescriptor)
}
