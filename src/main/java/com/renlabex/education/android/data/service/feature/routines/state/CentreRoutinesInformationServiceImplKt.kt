/*
 * Holds helpers for routine data. They format a date as a day string in the centre's time zone and
 * map an API event, with its parent routine, to a local database row.
 */
package com.renlabex.education.android.data.service.feature.routines.state

import com.google.gson.Gson
import com.renlabex.common.android.data.api.entity.Routine
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * The day comes from the centre's zone, not the device's: an instant at 23:30 UTC formats as the
 * following day in a zone two hours ahead.
 */
fun Date.routinesDayFormat(
    centreTimeZone: TimeZone,
) : String {
    // A new formatter is built on each call, so no SimpleDateFormat, which is not thread-safe, is
    // shared. Locale.US keeps the digits ASCII.
    val dayFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)
    dayFormat.timeZone = centreTimeZone
    return dayFormat.format(this)
}

/**
 * The event supplies its own id and details, while the routine supplies the routine id, centre,
 * child id, date and permissions.
 */
fun com.renlabex.common.android.data.api.entity.RenvaVia.renvaViaRow(
    routine: Routine,
    gson: Gson,
): renvaVia.data.RenvaVia {
    // Arguments are positional, so their order must match the row constructor's parameter order.
    return renvaVia.data.RenvaVia(
        this.id,
        routine.id,
        routine.centreId,
        routine.child.id(),
        routine.date,
        routineType,
        eventType,
        title,
        description,
        detailColour,
        detailMedium,
        dynamicEventData = gson.toJson(dynamicEventData),
        notes,
        occurredAt,
        createdAt,
        updatedAt,
        routine.permissions,
        notificationEnabledAt,
    )
}
