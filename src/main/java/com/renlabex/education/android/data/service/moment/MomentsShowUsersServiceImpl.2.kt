package com.renlabex.education.android.data.service.moment

import app.cash.sqldelight.rx3.asObservable
import com.renlabex.common.android.Database
import com.renlabex.common.android.data.service.user.UserPreview
import com.renlabex.common.android.model.ServiceValues
import com.renlabex.common.android.model.entity.UserDescriptor
import com.renlabex.education.android.data.service.story.entity.UserPreviewRow
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler
import moment.data.ChildrenInMoment

/**
 * Emits the moment's child list on backgroundScheduler, then emits it again each time the query's
 * tables change, so subscribers get the current set instead of a single snapshot.
 */
fun MomentUsersServiceType.userList(
    database: Database,
    backgroundScheduler: Scheduler,
): Observable<ServiceValues<UserDescriptor, UserPreview>> = when (this) {
    is MomentUsersServiceType.Children -> database.momentChildQueries.childrenInMoment(
            momentId = this.momentDescriptor.id,
        ).asObservable(backgroundScheduler)
        // Query rows are converted to UserPreviewRow through their primary constructors
        .mapToListAdapted<ChildrenInMoment, UserPreviewRow>()
        .map { list ->
            ServiceValues<UserDescriptor, UserPreview>(
                list.map {
                    UserPreviewRow.ConcreteUserPreview(it)
                },
            ) {
                // Each preview is keyed by the user descriptor taken from that same preview.
                it.userDescriptor()
            }
        }
}
