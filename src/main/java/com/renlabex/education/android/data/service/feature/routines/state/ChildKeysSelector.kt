/*
 * Reduces a ServiceValues of child classroom previews to just its key set of child descriptors,
 * dropping the preview data.
 */
package com.renlabex.education.android.data.service.feature.routines.state

import com.renlabex.common.android.data.service.user.ChildDescriptor
import com.renlabex.common.android.model.ServiceValues
import com.renlabex.education.android.data.service.story.index.ConcreteChildClassroomPreview

import io.reactivex.rxjava3.functions.Function

private object ChildKeysSelector :
    Function<ServiceValues<ChildDescriptor, ConcreteChildClassroomPreview>, Set<ChildDescriptor>> {
    /**
     * The map's keys are returned directly, so an empty map gives an empty set.
     */
    override fun apply(values: ServiceValues<ChildDescriptor, ConcreteChildClassroomPreview>) =
        values.map.keys
}
