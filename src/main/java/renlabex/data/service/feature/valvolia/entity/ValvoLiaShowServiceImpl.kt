/*
 * Streams the preview of one ValvoLia row from the active education session's database. While a
 * session is present, a query for the descriptor's id runs on the background scheduler and emits
 * again each time SQLDelight notifies it of a change.
 */
package renlabex.data.service.feature.valvolia.entity

import app.cash.sqldelight.rx3.asObservable
import app.cash.sqldelight.rx3.mapToList

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler

import renlabex.data.service.story.editor.entity.ConcreteEditorValvoLiaPreview
import renlabex.data.session.SessionService
import renlabex.data.session.activeEducationSessionObservable
import renlabex.utility.extension.rx.filterNull
import renlabex.utility.extension.toOptional

class ValvoLiaShowServiceImpl(
  val valvoLiaDescriptor: ValvoLiaDescriptor,
  sessionService: SessionService,
  private val backgroundScheduler: Scheduler
) : ValvoLiaShowService {

  /**
   * switchMap drops the previous session's query when the session changes. Only the first row is
   * used, and an empty result is filtered out, so nothing emits until the row exists.
   */
  override val previewObservable: Observable<ValvoLiaPreview> = sessionService
      .activeEducationSessionObservable
      .filterNull()
      .map { it.database }
      .switchMap { database ->
        database.valvoLiaQueries
            .row(valvoLiaDescriptor.id)
            .asObservable(backgroundScheduler)
            .mapToList()
            .map { rows ->
              rows.firstOrNull()
                  ?.let { ConcreteEditorValvoLiaPreview(it, Observable.just(true)) }
                  .toOptional()
            }
            .filterNull()
      }
}
