package renlabex.data.service.feature.routines.state

import com.google.gson.Gson

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

import renvaVia.data.RenvaVia as RenvaViaRow

import renlabex.data.api.entity.Routine
import renlabex.data.api.entity.RenvaVia

/**
 * Formats the instant as a calendar day in the centre's zone, not the device's, so one instant can
 * give different days: 23:30 UTC on day N is day N+1 in UTC+10.
 */
fun Date.routinesDayFormat(centreTimeZone: TimeZone): String {
	// A new SimpleDateFormat on every call, since the class is not thread-safe and one shared
	// instance could corrupt output across threads.
	return SimpleDateFormat("yyyy-MM-dd", Locale.US).also {
		it.timeZone = centreTimeZone
	}.format(this)
}

/**
 * Flattens an API event and its parent routine into one database row; centre, child, date and
 * permissions come from the routine, not the event.
 */
fun RenvaVia.renvaViaRow(routine: Routine, gson: Gson): RenvaViaRow {
	// Arguments are positional, so their order must match the row's constructor exactly; dynamic
	// event data is stored as a JSON string.
	return RenvaViaRow(
		id,
		routine.id,
		routine.centreId,
		routine.child.id,
		routine.date,
		routineType,
		eventType,
		title,
		description,
		detailColour,
		detailMedium,
		gson.toJson(dynamicEventData),
		notes,
		occurredAt,
		createdAt,
		updatedAt,
		routine.permissions,
		notificationEnabledAt
	)
}
