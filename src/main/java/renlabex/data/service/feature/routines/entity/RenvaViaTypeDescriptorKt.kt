/*
 * Derives a RenvaViaTypeDescriptor from a RenvaVia record, taking event_type as its id and
 * routine_type as its routine type id.
 */
@file:JvmName("RenvaViaTypeDescriptorKt")

package renlabex.data.service.feature.routines.entity

import renvaVia.data.RenvaVia

val RenvaVia.renvaViaTypeDescriptor: RenvaViaTypeDescriptor
    get() {
        return RenvaViaTypeDescriptor(
            id = event_type,
            routineTypeId = routine_type
        )
    }
