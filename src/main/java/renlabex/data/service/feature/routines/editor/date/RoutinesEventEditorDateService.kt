/*
 * Declares the event editor's date service, built per information service through Factory.
 * Observers get the date paired with its time zone, and separate calls change either the day or
 * the time of day.
 */
package renlabex.data.service.feature.routines.editor.date

import io.reactivex.rxjava3.core.Observable

import java.util.Date
import java.util.TimeZone

import kotlin.Pair

import renlabex.data.service.Service
import renlabex.data.service.feature.routines.editor.RoutinesEventEditorInformationService

interface RoutinesEventEditorDateService : Service {

    interface Factory {
        fun create(informationService: RoutinesEventEditorInformationService): RoutinesEventEditorDateService
    }

    val dateObservable: Observable<Pair<Date, TimeZone>>
    val timeZoneObservable: Observable<TimeZone>
    fun updateDate(date: Date, timeZone: TimeZone)
    fun updateTime(time: Date)
}
