/*
 * Turns date-only or time-only edits into a full occurred-on timestamp for a routine event.
 * updateDate and updateTime push a value tagged with UpdateDateType onto a relay. The pipeline
 * built in onStart pairs each request with the first date and time zone the information service
 * emits, splices the edited half onto the untouched half of that date, and writes the result back
 * through updateOccurredOn. Because a PublishRelay keeps nothing, requests sent before onStart
 * subscribes are lost, and autoDispose ends the subscription with the service.
 */
package com.renlabex.education.android.data.service.feature.routines.editor.date

import com.jakewharton.rxrelay3.PublishRelay
import com.renlabex.common.android.data.service.FeatureScopedService
import com.renlabex.common.android.data.service.autoDispose
import com.renlabex.common.android.data.session.SessionService
import com.renlabex.common.android.utility.DateUtils
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.rx.filterNull
import com.renlabex.common.android.utility.extension.rx.mapNullable
import com.renlabex.education.android.data.service.feature.routines.editor.RoutinesEventEditorInformationService
import com.renlabex.education.android.data.session.EducationSession
import com.renlabex.education.android.data.session.getActiveEducationSessionObservable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler
import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone

internal class RoutinesEventEditorDateServiceImpl(
    private val sessionService: SessionService,
    private val informationService: RoutinesEventEditorInformationService,
    private val backgroundScheduler: Scheduler,
) : FeatureScopedService(), RoutinesEventEditorDateService {

    private val requestUpdateDateRelay: PublishRelay<Pair<Date, UpdateDateType>> = PublishRelay.create()
    override val dateObservable: Observable<Pair<Date, TimeZone>> = informationService.dateObservable
    override val timeZoneObservable: Observable<TimeZone> = informationService.timeZoneObservable
    private val sessionObservable: Observable<Optional<EducationSession>> = sessionService.getActiveEducationSessionObservable()

    override fun onStart() {
        val databaseObservable = sessionObservable
            .take(1)
            .mapNullable { it?.database }
            .filterNull()

        // switchMap lets a newer request replace one still waiting for its first date value, so
        // only the latest edit is applied in that case.
        requestUpdateDateRelay
            .switchMap { updateDate ->
                dateObservable.take(1)
                    .map { dateAndTimeZone -> Triple(updateDate.first, updateDate.second, dateAndTimeZone) }
            }
            .observeOn(backgroundScheduler)
            .subscribe { (updateDate, updateDateType, dateAndTimeZone) ->
                val (date, timeZone) = dateAndTimeZone
                // Both formatters use the stored time zone, so the two halves describe the same
                // local day and clock. A Date edit joins the new yyyy-MM-dd'T' prefix to the
                // stored HH:mm:ss.SSSZ, and a Time edit does the reverse.
                val formatDate = SimpleDateFormat("yyyy-MM-dd'T'")
                    .apply { this.timeZone = timeZone }
                val formatTime = SimpleDateFormat("HH:mm:ss.SSSZ")
                    .apply { this.timeZone = timeZone }
                val occurredOnString = when (updateDateType) {
                    UpdateDateType.Date -> "${formatDate.format(updateDate)}${formatTime.format(date)}"
                    UpdateDateType.Time -> "${formatDate.format(date)}${formatTime.format(updateDate)}"
                }
                // If the spliced string fails to parse, the request is dropped without error and
                // occurredOn keeps its old value.
                DateUtils.fromISO8601String(occurredOnString)?.let { updatedDate ->
                    informationService.updateOccurredOn(updatedDate)
                }
            }.autoDispose(this)
    }

    override fun onStop() { }

    /**
     * Only the calendar day of date is kept; the time of day comes from the stored date.
     */
    override fun updateDate(date: Date, timeZone: TimeZone) {
        requestUpdateDateRelay.accept(Pair(date, UpdateDateType.Date))
    }

    override fun updateTime(time: Date) {
        requestUpdateDateRelay.accept(Pair(time, UpdateDateType.Time))
    }
}
