/*
 * Declares a service that queues routine event saves, exposes the queued saves as previews, and
 * lets callers retry, cancel or delete events. The previews come from streams, while save, retry
 * and cancel return nothing and report no outcome.
 */
package renlabex.data.service.feature.routines.editor.save

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import java.util.Date
import java.util.TimeZone
import kotlin.Unit
import renlabex.Database
import renlabex.data.api.entity.RoutineCreateRequestBody
import renlabex.data.api.model.entity.User
import renlabex.data.api.util.Api
import renlabex.data.service.Service
import renlabex.data.service.feature.centre.CentreDescriptor
import renlabex.data.service.feature.routines.entity.RenvaViaDescriptor
import renlabex.data.service.feature.routines.entity.RenvaViaPreview

interface RoutinesEventSaveService : Service {

  /**
   * Builds a service from a database, an API client and a stream of the current user.
   */
  interface Factory {
    fun create(
      database: Database,
      api: Api,
      userObservable: Observable<User>
    ): RoutinesEventSaveService
  }

  /**
   * Narrows the pending previews to one centre and one calendar day in the given time zone.
   */
  fun pendingRenvaViaPreviewsObservable(
    descriptor: CentreDescriptor,
    date: Date,
    timeZone: TimeZone
  ): Observable<List<RenvaViaPreview>>

  val pendingRoutineEventsObservable: Observable<List<RenvaViaPreview>>

  /**
   * Queues the request; it returns no result, so progress shows only through the pending streams.
   */
  fun save(
    requestBody: RoutineCreateRequestBody,
    event: RoutinesEventSaveContext
  )

  fun retry(event: RenvaViaDescriptor)

  fun cancel(event: RenvaViaDescriptor)

  /**
   * The returned Single completes once local rows are removed and any remote deletions finish.
   */
  fun delete(events: List<RenvaViaDescriptor>): Single<Unit>
}
