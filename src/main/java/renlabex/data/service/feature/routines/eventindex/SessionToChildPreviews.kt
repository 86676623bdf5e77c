/*
 * Watches the stored row for the index's child in the session's database and emits it as a child
 * preview. The query re-runs on the background scheduler when its table changes. A missing row
 * emits nothing, and repeated equal rows are dropped before conversion.
 */
package renlabex.data.service.feature.routines.eventindex

import app.cash.sqldelight.rx3.toObservable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function
import renlabex.data.service.user.ChildPreview
import renlabex.data.session.Session
import renlabex.utility.extension.rx.filterNull
import renlabex.utility.extension.rx.mapToOptional

internal class SessionToChildPreviews(private val impl: RoutinesEventIndexServiceChildIndexImpl) : Function<Session, ObservableSource<out ChildPreview>> {
  override fun apply(
    session: Session
  ): ObservableSource<out ChildPreview> = session
    .database
    .childQueries
    .row(id = impl.child.id)
    .toObservable(scheduler = impl.backgroundScheduler)
    .mapToOptional()
    .filterNull()
    .distinctUntilChanged()
    .map(ChildToConcreteChildPreview)
}
