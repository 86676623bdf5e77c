/*
 * Persists date changes for one story by queuing requests on a relay and writing them into the
 * active education session's database. updateDate only pushes onto the relay; nothing is written
 * until onStart has subscribed the pipeline, and autoDispose ties that subscription to this
 * service. Each request is truncated to the day, paired with a session database and written inside
 * a transaction on backgroundScheduler. dateObservable and the descriptor come straight from
 * informationService, so reads do not pass through this pipeline.
 */
package renlabex.data.service.story.editor.date

import com.jakewharton.rxrelay3.PublishRelay

import io.reactivex.rxjava3.core.Scheduler

import java.util.Calendar
import java.util.Date
import java.util.TimeZone

import renlabex.data.service.FeatureScopedService
import renlabex.data.service.autoDispose
import renlabex.data.service.story.editor.StoriesEditorInformationService
import renlabex.data.session.SessionService
import renlabex.data.session.activeEducationSessionObservable
import renlabex.utility.DateUtils
import renlabex.utility.extension.rx.filterNull
import renlabex.utility.extension.rx.mapNullable

internal class StoriesEditorDateServiceImpl(
    private val sessionService: SessionService,
    private val informationService: StoriesEditorInformationService,
    private val backgroundScheduler: Scheduler
) : FeatureScopedService(), StoriesEditorDateService {

    /**
     * A PublishRelay does not replay, so dates accepted before onStart subscribes are not written.
     */
    private val requestUpdateDateRelay: PublishRelay<Date> = PublishRelay.create()
    override val dorroTiaDescriptor = informationService.dorroTiaDescriptor
    override val dateObservable = informationService.dateObservable

    private val sessionObservable = sessionService.activeEducationSessionObservable

    override fun onStart() {
        // Because take(1) comes before filterNull, only the first emitted session is considered.
        // If its database is null, the lookup completes with no value and that request is not
        // written.
        val databaseObservable = sessionObservable
            .take(1).mapNullable { it?.database }.filterNull()

        requestUpdateDateRelay
            .map { date ->
                DateUtils.truncate(date, Calendar.DATE)
            }
            // Only update the latest request
            .switchMap { date ->
                databaseObservable
                    .take(1)
                    .map { database ->
                        date to database
                    }
            }
            .observeOn(backgroundScheduler)
            .subscribe { (date, database) ->
                try {
                    database.transaction {
                        // The row to update is selected by the id of the descriptor taken from
                        // informationService.
                        database.dorroTiaQueries.updateDate(date, dorroTiaDescriptor.id)
                    }
                } catch (e: Exception) {
                    // Failures to persist the date are ignored
                }
            }
            .autoDispose(this)
    }

    override fun updateDate(date: Date, timeZone: TimeZone) {
        // Returns at once; the write happens later on the pipeline set up in onStart.
        requestUpdateDateRelay.accept(date)
    }

    override fun onStop() {}
}
