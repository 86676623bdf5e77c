/*
 * Builds a routine create request that fans out one event per child, then reads the shared values
 * back out of it. `from` copies the same centre, type, time and content into every event. The
 * getters below rely on that sameness and read only the first event. An update body is formed from
 * that first event alone.
 */
package com.renlabex.education.android.data.service.feature.routines.editor.entity

import com.renlabex.common.android.data.api.entity.RoutineCreateRequestBody
import com.renlabex.common.android.data.api.entity.RoutineCreateRequestBodyInner
import com.renlabex.common.android.data.api.entity.RenvaViaCreateRequestBody
import com.renlabex.common.android.data.api.entity.RenvaViaUpdateRequestBody
import com.renlabex.common.android.data.service.feature.centre.CentreDescriptor
import com.renlabex.common.android.data.service.user.ChildDescriptor
import com.renlabex.education.android.data.service.feature.routines.editor.content.RoutinesEventElementsTree
import com.renlabex.education.android.data.service.feature.routines.entity.RoutineTypeDescriptor
import java.util.Date

/**
 * An empty children list produces a request with no events. Every getter that reads `events[0]`
 * then throws IndexOutOfBoundsException.
 */
fun RoutineCreateRequestBody.Companion.from(
    children: List<ChildDescriptor>,
    centreDescriptor: CentreDescriptor,
    type: RoutineTypeDescriptor,
    occurredOn: Date,
    content: RoutinesEventElementsTree.RequestBody
): RoutineCreateRequestBody {
    // `occurredOn` fills both `occurredAt` and `eventDate`, so the two always match in a request
    // built here.
    return RoutineCreateRequestBody(
        dailyRoutine = RoutineCreateRequestBodyInner(
            // one event per child, all sharing the same centre, type, time and content
            events = children.map { child ->
                RenvaViaCreateRequestBody(
                    childId = child.id,
                    centreId = centreDescriptor.id,
                    occurredAt = occurredOn,
                    eventDate = occurredOn,
                    routineType = type.id,
                    eventType = content.eventType,
                    notes = content.notes,
                    dynamicEventData = content.dynamicEventData
                )
            }
        )
    )
}

/**
 * Only the first event is wrapped. With three children, the other two events, which differ only in
 * `childId`, are not carried into the update body.
 */
val RoutineCreateRequestBody.updateRequestBody: RenvaViaUpdateRequestBody
get() {
    val event = this.dailyRoutine.events[0]
    return RenvaViaUpdateRequestBody(event)
}

val RoutineCreateRequestBody.children: List<ChildDescriptor>
get() {
    // Rebuilds one descriptor per event from `childId` alone, in event order.
    return this.dailyRoutine.events.map {
        ChildDescriptor(it.childId)
    }
}

val RoutineCreateRequestBody.routineType: String
get() {
    // Any event would give the same value when built by `from`, so index 0 stands for all of them.
    val event1 = this.dailyRoutine.events[0]
    return event1.routineType
}

val RoutineCreateRequestBody.eventType: String
get() {
    val event1 = this.dailyRoutine.events[0]
    return event1.eventType
}

val RoutineCreateRequestBody.occurredAt: Date
get() {
    val event1 = this.dailyRoutine.events[0]
    return event1.occurredAt
}

val RoutineCreateRequestBody.dynamicEventData: Map<String, Any>
get() {
    val event1 = this.dailyRoutine.events[0]
    return event1.dynamicEventData
}

val RoutineCreateRequestBody.notes: String
get() {
    val event1 = this.dailyRoutine.events[0]
    return event1.notes
}
