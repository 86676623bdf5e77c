/*
 * Keeps only the previews whose centre descriptor equals the given one and whose occurrence falls
 * on the same calendar day as the given date. Both instants are read in the given time zone.
 */
package com.renlabex.education.android.data.service.feature.routines.editor.save

import com.renlabex.common.android.data.service.feature.centre.CentreDescriptor
import com.renlabex.common.android.utility.DateUtils
import com.renlabex.common.android.utility.extension.toCalendarLocalTZ
import com.renlabex.education.android.data.service.feature.routines.entity.RenvaViaPreview

import io.reactivex.rxjava3.functions.Function

import java.util.Date
import java.util.TimeZone

private class PreviewsForDayMapper(
    private val descriptor: CentreDescriptor,
    private val zone: TimeZone,
    private val date: Date,
) : Function<List<RenvaViaPreview>, List<RenvaViaPreview>> {
    override fun apply(events: List<RenvaViaPreview>) = events.filter {
        // Both sides use the same zone because near midnight two instants can share a day in one
        // zone but not in another.
        it.centreDescriptor == descriptor &&
                DateUtils.isSameDay(
                    it.occurredAt.toCalendarLocalTZ(zone), date.toCalendarLocalTZ(zone)
                )
    }
}
