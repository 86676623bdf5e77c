/*
 * Describes a displayed collection with remote-formatted titles and an Observable for its item
 * count, so the count arrives as a stream rather than a fixed number.
 */
package com.renlabex.education.android.data.service.feature.routines.entity

import com.renlabex.common.android.data.api.entity.RoutinesCollectionBehavior
import com.renlabex.education.android.data.service.feature.routines.state.RemoteFormattedString

import io.reactivex.rxjava3.core.Observable

interface CollectionPreview : CentreCollectionDescriptorConvertible {
    val title: RemoteFormattedString
    val emptyTitle: RemoteFormattedString?
    val behavior: RoutinesCollectionBehavior
    val countObservable: Observable<Int>
    val centreTabGroupedByActiveClassroom: Boolean?
}
