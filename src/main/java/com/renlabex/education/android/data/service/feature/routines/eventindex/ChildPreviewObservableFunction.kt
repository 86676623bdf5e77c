/*
 * Turns a session into a live stream of the preview for the child held by impl. It watches that
 * child's database row by id on impl's background scheduler, drops emissions where the row is
 * missing, and suppresses repeats of an unchanged row. It then wraps each row as a
 * ConcreteChildPreview.
 */
package com.renlabex.education.android.data.service.feature.routines.eventindex

import app.cash.sqldelight.rx3.asObservable
import com.renlabex.common.android.data.service.user.ChildPreview
import com.renlabex.common.android.data.session.Session
import com.renlabex.common.android.utility.extension.rx.filterNull
import com.renlabex.common.android.utility.extension.rx.mapToOptional
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

internal class ChildPreviewObservableFunction(
    private val impl: RoutinesEventIndexServiceChildIndexImpl
) : Function<Session, ObservableSource<out ChildPreview>> {
    override fun apply(session: Session): ObservableSource<out ChildPreview> {
        return session.database.childQueries.row(impl.child.id)
            .asObservable(impl.backgroundScheduler)
            .mapToOptional()
            .filterNull()
            .distinctUntilChanged()
            .map(ChildToConcreteChildPreview)
    }
}
