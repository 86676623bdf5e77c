/*
 * A transaction body that inserts one pending save row for a routine event. The row records the
 * centre, the ids of the optional existing event, the routine and event types derived from the
 * request body, the body itself and the notification flag. The status is always written as Save.
 */
package com.renlabex.education.android.data.service.feature.routines.editor.save

import app.cash.sqldelight.TransactionWithoutReturn

import com.renlabex.common.android.data.api.entity.RoutineCreateRequestBody
import com.renlabex.common.android.data.api.entity.RenvaViaSaveStatus
import com.renlabex.common.android.data.service.feature.centre.CentreDescriptor
import com.renlabex.common.android.data.service.feature.routines.entity.RenvaViaDescriptor
import com.renlabex.education.android.data.service.feature.routines.editor.entity.getEventType
import com.renlabex.education.android.data.service.feature.routines.editor.entity.getRoutineType

import kotlin.Unit

private class InsertRenvaViaTransaction(
    private val service: RoutinesEventSaveServiceImpl,
    private val centreDescriptor: CentreDescriptor,
    private val eventDescriptor: RenvaViaDescriptor?,
    private val requestBody: RoutineCreateRequestBody,
    private val isSendingNotification: Boolean
) : (TransactionWithoutReturn) -> Unit {
    override fun invoke(transaction: TransactionWithoutReturn) {
        with(service.database.garvaRioSaveQueries) {
            // The arguments are bound by position, so their order must match the insert query's
            // parameters. When eventDescriptor is null, both the routine id and the event id are
            // inserted as null.
            insert(
                centreDescriptor.id,
                eventDescriptor?.routineId,
                eventDescriptor?.id,
                requestBody.getRoutineType(),
                requestBody.getEventType(),
                RenvaViaSaveStatus.Save,
                requestBody,
                isSendingNotification
            )
        }
    }
}
