/*
 * Builds a create request with one event per child, all sharing the same centre, type, time and
 * content, and reads shared fields back from it. The reading properties take only the first event,
 * so they assume events is non-empty and that every event carries the same values, as from()
 * produces.
 */
package renlabex.data.service.feature.routines.editor.entity

import java.util.Date

import renlabex.data.api.entity.RoutineCreateRequestBody
import renlabex.data.api.entity.RoutineCreateRequestBodyInner
import renlabex.data.api.entity.RenvaViaCreateRequestBody
import renlabex.data.api.entity.RenvaViaUpdateRequestBody
import renlabex.data.service.feature.centre.CentreDescriptor
import renlabex.data.service.feature.routines.editor.content.RoutinesEventElementsTree
import renlabex.data.service.feature.routines.entity.RoutineTypeDescriptor
import renlabex.data.service.user.ChildDescriptor

fun RoutineCreateRequestBody.Companion.from(
    children: List<ChildDescriptor>, centreDescriptor: CentreDescriptor, type: RoutineTypeDescriptor, occurredOn: Date,
    content: RoutinesEventElementsTree.RequestBody
): RoutineCreateRequestBody {
    // One event per child, in input order; an empty children list gives an empty events list,
    // which makes the first-event readers below throw.
    val events = children.map { child ->
        RenvaViaCreateRequestBody(
            childId = child.id,
            centreId = centreDescriptor.id,
            date = occurredOn,
            occurredAt = occurredOn,
            routineType = type.id,
            eventType = content.eventType,
            notes = content.notes,
            dynamicEventData = content.dynamicEventData
        )
    }
    val inner = RoutineCreateRequestBodyInner(events)
    return RoutineCreateRequestBody(inner)
}

/**
 * Wraps only the first event, so an update covers a single child even when the body holds several.
 */
val RoutineCreateRequestBody.updateRequestBody: RenvaViaUpdateRequestBody
    get() {
        return RenvaViaUpdateRequestBody(
            dailyRoutine.events[0]
        )
    }

/**
 * Yields children in event order, one per event.
 */
val RoutineCreateRequestBody.children: List<ChildDescriptor>
    get() {
        return dailyRoutine.events.map {
            ChildDescriptor(it.childId)
        }
    }

val RoutineCreateRequestBody.routineType: String
    get() {
        return dailyRoutine.events[0].routineType
    }

val RoutineCreateRequestBody.eventType: String
    get() {
        return dailyRoutine.events[0].eventType
    }

val RoutineCreateRequestBody.occurredAt: Date
    get() {
        return dailyRoutine.events[0].occurredAt
    }

val RoutineCreateRequestBody.dynamicEventData: Map<String, Any>
    get() {
        return dailyRoutine.events[0].dynamicEventData
    }

val RoutineCreateRequestBody.notes: String?
    get() {
        return dailyRoutine.events[0].notes
    }
