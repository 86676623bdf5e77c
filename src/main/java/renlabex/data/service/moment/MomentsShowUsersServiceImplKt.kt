/*
 * Builds the live user list for a MomentUsersServiceType by observing the matching SQLDelight
 * query on the given scheduler. Each result set is turned into previews keyed by their user
 * descriptor.
 */
package renlabex.data.service.moment

import app.cash.sqldelight.rx3.toObservable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler
import moment.data.ChildrenInMoment
import renlabex.Database
import renlabex.data.UserDescriptor
import renlabex.data.service.ServiceValues
import renlabex.data.service.story.entity.UserPreviewRow
import renlabex.data.service.user.UserPreview
import renlabex.utility.extension.rx.mapToListAdapted

internal fun MomentUsersServiceType.userList(database: Database, backgroundScheduler: Scheduler): Observable<ServiceValues<UserDescriptor, UserPreview>> {
    return when(this) {
        is MomentUsersServiceType.Children -> {
            // For Children, this reads the rows linked to the moment's id. Through toObservable,
            // the query runs again and emits a fresh list whenever its tables change.
            database.momentChildQueries
                .childrenInMoment(momentDescriptor.id)
                .toObservable(backgroundScheduler)
        }
    }
        // Converts each query row into a UserPreviewRow through their constructors
        .mapToListAdapted<ChildrenInMoment, UserPreviewRow>()
        .map { previews -> previews.map { preview -> UserPreviewRow.ConcreteUserPreview(preview) } }
        .map { previews -> ServiceValues(previews, UserPreview::userDescriptor) }
}
