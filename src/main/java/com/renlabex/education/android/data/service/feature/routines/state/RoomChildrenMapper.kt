/*
 * Wraps each child-with-room row in a ConcreteChildClassroomPreview bound to the service's centre
 * descriptor, then indexes the previews by child descriptor in a ServiceValues.
 */
package com.renlabex.education.android.data.service.feature.routines.state

import child.data.AllChildrenWithRoom

import com.renlabex.common.android.data.service.user.ChildDescriptor
import com.renlabex.common.android.data.service.user.ChildPreview
import com.renlabex.common.android.model.ServiceValues
import com.renlabex.education.android.data.service.story.index.ConcreteChildClassroomPreview

import io.reactivex.rxjava3.functions.Function

private class RoomChildrenMapper(val impl: CentreCollectionStateServiceImpl) :
    Function<List<AllChildrenWithRoom>, ServiceValues<ChildDescriptor, ConcreteChildClassroomPreview>> {
    /**
     * impl.centreDescriptor is read during each apply call, so all rows in one batch share the
     * value current at that moment.
     */
    override fun apply(rows: List<AllChildrenWithRoom>) =
        ServiceValues(
            rows.map { ConcreteChildClassroomPreview(it, impl.centreDescriptor) },
            ChildPreview::childDescriptor
        )
}
