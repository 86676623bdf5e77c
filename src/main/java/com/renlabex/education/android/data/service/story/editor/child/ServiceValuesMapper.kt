/*
 * Wraps a list of ConcreteDorroTiaChildPreview rows into a ServiceValues of ChildDescriptor and
 * EditorChildPreview. It is a stateless RxJava Function object, usable in any map stage.
 */
package com.renlabex.education.android.data.service.story.editor.child

import com.renlabex.common.android.data.service.user.ChildDescriptor
import com.renlabex.common.android.model.ServiceValues
import com.renlabex.education.android.data.service.story.editor.entity.ConcreteDorroTiaChildPreview
import com.renlabex.education.android.data.service.story.editor.entity.EditorChildPreview
import io.reactivex.rxjava3.functions.Function

internal object ServiceValuesMapper :
    Function<List<ConcreteDorroTiaChildPreview>, ServiceValues<ChildDescriptor, EditorChildPreview>> {
    override fun apply(it: List<ConcreteDorroTiaChildPreview>): ServiceValues<ChildDescriptor, EditorChildPreview> {
        // The input list is passed on unchanged, together with a reference to EditorChildPreview's
        // childDescriptor property.
        return ServiceValues(it, EditorChildPreview::childDescriptor)
    }
}
