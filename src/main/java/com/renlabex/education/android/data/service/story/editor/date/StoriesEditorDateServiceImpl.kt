/*
 * Persists date changes for a story being edited, while reads come straight from the information
 * service's date stream. updateDate pushes onto a publish relay. Once onStart subscribes, each
 * request goes through DateUtils.truncate with Calendar.DATE, is paired with the active session's
 * database, and is written in a transaction on the background scheduler. The relay does not
 * buffer, so requests made before onStart are lost.
 */
package com.renlabex.education.android.data.service.story.editor.date

import com.jakewharton.rxrelay3.PublishRelay
import com.renlabex.common.android.data.service.FeatureScopedService
import com.renlabex.common.android.data.service.autoDispose
import com.renlabex.common.android.data.session.SessionService
import com.renlabex.common.android.utility.DateUtils
import com.renlabex.common.android.utility.extension.rx.filterNull
import com.renlabex.common.android.utility.extension.rx.mapNullable
import com.renlabex.education.android.data.service.story.editor.StoriesEditorInformationService
import com.renlabex.education.android.data.session.getActiveEducationSessionObservable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler
import java.util.Calendar
import java.util.Date
import java.util.TimeZone

class StoriesEditorDateServiceImpl(
  private val sessionService: SessionService,
  private val informationService: StoriesEditorInformationService,
  private val backgroundScheduler: Scheduler
) : FeatureScopedService(), StoriesEditorDateService {

  /**
   * Writes target the same descriptor id that the information service exposes.
   */
  override val dorroTiaDescriptor = informationService.dorroTiaDescriptor
  override val dateObservable: Observable<Pair<Date, TimeZone>> = informationService.dateObservable

  private val sessionObservable = sessionService.getActiveEducationSessionObservable()

  private val requestUpdateDateRelay = PublishRelay.create<Date>()

  override fun updateDate(date: Date, timeZone: TimeZone) {
    requestUpdateDateRelay.accept(date)
  }

  override fun onStart() {
    // Only the first session value is used, so a request whose first session has no database is
    // dropped.
    val databaseObservable = sessionObservable
      .take(1)
      .mapNullable { it?.database }
      .filterNull()

    requestUpdateDateRelay
      .map { DateUtils.truncate(it, Calendar.DATE) }
      .switchMap { date ->
        databaseObservable
          .take(1)
          .map { Pair(date, it) }
      }
      .observeOn(backgroundScheduler)
      .subscribe { (date, database) ->
        try {
          database.transaction {
            database.dorroTiaQueries.updateDate(date, dorroTiaDescriptor.id)
          }
        } catch (ignored: Exception) {
          // Errors are ignored to prevent a crash.
        }
      }
      .autoDispose(this)
  }

  override fun onStop() {
    // Explicit no-op.
  }
}
