package renlabex.data.service.feature.routines.editor.date

import com.jakewharton.rxrelay3.PublishRelay

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Optional
import java.util.TimeZone

import kotlin.Pair
import kotlin.Triple

import renlabex.data.service.FeatureScopedService
import renlabex.data.service.autoDispose
import renlabex.data.service.feature.routines.editor.RoutinesEventEditorInformationService
import renlabex.data.session.EducationSession
import renlabex.data.session.SessionService
import renlabex.data.session.activeEducationSessionObservable
import renlabex.utility.DateUtils
import renlabex.utility.extension.rx.filterNull
import renlabex.utility.extension.rx.mapNullable

class RoutinesEventEditorDateServiceImpl(
    private val sessionService: SessionService,
    private val informationService: RoutinesEventEditorInformationService,
    private val backgroundScheduler: Scheduler,
) : FeatureScopedService(), RoutinesEventEditorDateService {

    private val requestUpdateDateRelay: PublishRelay<Pair<Date, UpdateDateType>> = PublishRelay.create()
    override val dateObservable: Observable<Pair<Date, TimeZone>> = informationService.dateObservable
    override val timeZoneObservable: Observable<TimeZone> = informationService.timeZoneObservable
    private val sessionObservable: Observable<Optional<EducationSession>> = sessionService.activeEducationSessionObservable

    override fun onStart() {
        sessionObservable
            .take(1)
            .mapNullable { it?.database }
            .filterNull()

        // switchMap takes only the latest date at request time, so a later request drops a pending
        // lookup for an earlier one.
        val disposable = requestUpdateDateRelay
            .switchMap { (newDate, type) ->
                dateObservable
                    .take(1)
                    .map { Triple(newDate, type, it) }
            }
            .observeOn(backgroundScheduler)
            .subscribe { (newDate, type, datePair) ->
                val (date, timeZone) = datePair
                // The date and time formatters take the event's own time zone, so the date and time halves are
                // cut in the same zone the stored date uses.
                val dateOnly = SimpleDateFormat("yyyy-MM-dd'T'")
                dateOnly.timeZone = timeZone
                val timeOnly = SimpleDateFormat("HH:mm:ss.SSSZ")
                timeOnly.timeZone = timeZone
                // A picked day arrives shifted so that its UTC wall clock is the day chosen by the user.
                val pickedDay = SimpleDateFormat("yyyy-MM-dd'T'")
                pickedDay.timeZone = TimeZone.getTimeZone("UTC")

                // Combine the updated part with the untouched part of the current date
                val dateString = when (type) {
                    UpdateDateType.Date -> {
                        pickedDay.format(newDate) + timeOnly.format(date)
                    }

                    UpdateDateType.Time -> {
                        dateOnly.format(date) + timeOnly.format(newDate)
                    }
                }

                val updatedDate = DateUtils.fromISO8601String(dateString)
                // An unparsable combined string is dropped and leaves the occurred-on date
                // unchanged.
                if (updatedDate != null) {
                    informationService.updateOccurredOn(updatedDate)
                }
            }

        // The subscription lives only until the service stops.
        disposable.autoDispose(this)
    }

    override fun updateDate(date: Date, timeZone: TimeZone) {
        // The date is shifted by the offset of timeZone, so its UTC wall clock keeps the picked day.
        val shifted = Date(date.time + timeZone.getOffset(date.time))
        requestUpdateDateRelay.accept(shifted to UpdateDateType.Date)
    }

    override fun updateTime(time: Date) {
        requestUpdateDateRelay.accept(time to UpdateDateType.Time)
    }

    override fun onStop() {

    }
}

private enum class UpdateDateType {
    Date,
    Time,
}
