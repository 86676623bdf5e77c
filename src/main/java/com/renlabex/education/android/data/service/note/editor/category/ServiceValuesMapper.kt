/*
 * Wraps a list of ConcreteEvmeMexChildPreview in ServiceValues typed by ChildDescriptor and
 * EditorChildPreview. It hands over ChildDescriptorSelector to read each preview's descriptor and
 * passes the list as given.
 */
package com.renlabex.education.android.data.service.note.editor.category

import com.renlabex.common.android.data.service.user.ChildDescriptor
import com.renlabex.common.android.model.ServiceValues
import com.renlabex.education.android.data.service.note.editor.entity.ConcreteEvmeMexChildPreview
import com.renlabex.education.android.data.service.story.editor.entity.EditorChildPreview
import io.reactivex.rxjava3.functions.Function

internal object ServiceValuesMapper : Function<List<ConcreteEvmeMexChildPreview>, ServiceValues<ChildDescriptor, EditorChildPreview>> {
    override fun apply(t: List<ConcreteEvmeMexChildPreview>): ServiceValues<ChildDescriptor, EditorChildPreview> {
        return ServiceValues(t, ChildDescriptorSelector)
    }
}
