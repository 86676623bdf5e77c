/*
 * Pushes each child classroom preview map it receives into a BehaviorRelay, whose subscribers then
 * get that newest value, including those subscribing later.
 */
package com.renlabex.education.android.data.service.feature.routines.state

import com.jakewharton.rxrelay3.BehaviorRelay
import com.renlabex.common.android.data.service.user.ChildDescriptor
import com.renlabex.common.android.model.ServiceValues
import com.renlabex.education.android.data.service.story.index.ConcreteChildClassroomPreview

import io.reactivex.rxjava3.functions.Consumer

private class RelayConsumer(
    val relay: BehaviorRelay<ServiceValues<ChildDescriptor, ConcreteChildClassroomPreview>>
) : Consumer<ServiceValues<ChildDescriptor, ConcreteChildClassroomPreview>> {
    override fun accept(values: ServiceValues<ChildDescriptor, ConcreteChildClassroomPreview>) {
        relay.accept(values)
    }
}
