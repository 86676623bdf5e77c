/*
 * Loads the preview for one ValvoLia by following the active education session's database and
 * querying the row with the descriptor's id. A new value is emitted whenever the session or the
 * row changes, built from the first matching row as an editor preview.
 */
package com.renlabex.education.android.data.service.feature.valvolia.entity

import app.cash.sqldelight.rx3.asObservable
import app.cash.sqldelight.rx3.mapToList
import com.renlabex.common.android.data.session.SessionService
import com.renlabex.common.android.utility.extension.rx.filterNull
import com.renlabex.common.android.utility.extension.toOptional
import com.renlabex.education.android.data.service.story.editor.entity.ConcreteEditorValvoLiaPreview
import com.renlabex.education.android.data.session.getActiveEducationSessionObservable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler

/**
 * Concrete implementation of [ValvoLiaShowService] responsible for loading information about
 * a given Learning Tag.
 */
class ValvoLiaShowServiceImpl(
    val valvoLiaDescriptor: ValvoLiaDescriptor,
    sessionService: SessionService,
    private val backgroundScheduler: Scheduler,
) : ValvoLiaShowService {
  /**
   * switchMap drops the query on the previous database when the session changes, so rows from an
   * old session stop emitting. The query runs on the background scheduler. A missing row maps to
   * an empty optional that filterNull removes, so nothing is emitted until the row exists; when
   * several rows match, only the first is used.
   */
  override val previewObservable: Observable<ValvoLiaPreview> =
      sessionService
          .getActiveEducationSessionObservable()
          .filterNull()
          .map { it.database }
          .switchMap { database ->
            database
                .valvoLiaQueries
                .row(valvoLiaDescriptor.id)
                .asObservable(backgroundScheduler)
                .mapToList()
                .map { rows ->
                  rows.firstOrNull()?.let { row ->
                    ConcreteEditorValvoLiaPreview(row, Observable.just(true))
                  }.toOptional()
                }
                .filterNull()
          }
}
