/*
 * Defines the date-editing contract for a routine event editor: callers watch the event's date
 * with its time zone and request date-only or time-only changes, and the Factory binds each
 * instance to one information service.
 */
package com.renlabex.education.android.data.service.feature.routines.editor.date

import com.renlabex.common.android.data.service.Service
import com.renlabex.education.android.data.service.feature.routines.editor.RoutinesEventEditorInformationService
import io.reactivex.rxjava3.core.Observable
import java.util.Date
import java.util.TimeZone

interface RoutinesEventEditorDateService : Service {
    val dateObservable: Observable<Pair<Date, TimeZone>>
    val timeZoneObservable: Observable<TimeZone>

    fun updateDate(date: Date, timeZone: TimeZone)
    fun updateTime(time: Date)

    interface Factory {
        fun create(
            informationService: RoutinesEventEditorInformationService,
        ): RoutinesEventEditorDateService
    }
}
