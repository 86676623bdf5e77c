/*
 * Describes a collection as listed: remote-formatted titles, its behaviour, an item count and an
 * optional grouping flag.
 */
package renlabex.data.service.feature.routines.entity

import io.reactivex.rxjava3.core.Observable
import renlabex.data.api.entity.RoutinesCollectionBehavior
import renlabex.data.service.feature.routines.state.RemoteFormattedString

interface CollectionPreview : CentreCollectionDescriptorConvertible {
    val title: RemoteFormattedString
    val emptyTitle: RemoteFormattedString?
    val behavior: RoutinesCollectionBehavior
    /**
     * The count comes as an Rx stream rather than as a fixed number.
     */
    val countObservable: Observable<Int>
    val centreTabGroupedByActiveClassroom: Boolean?
}
