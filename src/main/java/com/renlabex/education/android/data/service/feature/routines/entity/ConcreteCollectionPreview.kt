/*
 * Holds a collection preview for display, built either from a stored collection row or from a
 * display preview. Both secondary constructors pass titles through getRemoteFormatted, keep a
 * missing empty title as null, and take the count Observable from the caller.
 */
package com.renlabex.education.android.data.service.feature.routines.entity

import com.renlabex.common.android.data.api.entity.RoutinesCollectionBehavior
import com.renlabex.education.android.data.service.feature.routines.state.RemoteFormattedString
import com.renlabex.education.android.data.service.feature.routines.state.getRemoteFormatted

import io.reactivex.rxjava3.core.Observable

import renvaVia.data.RoutineCollection

class ConcreteCollectionPreview(
    override val collectionDescriptor: CentreCollectionDescriptor,
    override val title: RemoteFormattedString,
    override val emptyTitle: RemoteFormattedString?,
    override val behavior: RoutinesCollectionBehavior,
    override val countObservable: Observable<Int>,
    override val centreTabGroupedByActiveClassroom: Boolean?
) : CollectionPreview {
    /**
     * Builds from a database row: the descriptor comes from the row's id and centre_id, and
     * empty_collection_message becomes the empty title when present.
     */
    constructor(
        collectionRow: RoutineCollection,
        itemCountObservable: Observable<Int>
    ): this(
        collectionRow.collectionDescriptor,
        getRemoteFormatted(collectionRow.title),
        collectionRow.empty_collection_message?.let { getRemoteFormatted(it) },
        collectionRow.behavior,
        itemCountObservable,
        collectionRow.centre_tab_grouped_by_active_classroom
    )

    /**
     * Builds from a display preview with plain-string titles; its visible flag is not carried
     * over.
     */
    constructor(
        collectionPreview: CollectionDisplayPreview,
        countObservable: Observable<Int>
    ): this(
        collectionPreview.collectionDescriptor,
        getRemoteFormatted(collectionPreview.title),
        collectionPreview.emptyTitle?.let { getRemoteFormatted(it) },
        collectionPreview.behavior,
        countObservable,
        collectionPreview.centreTabGroupedByActiveClassroom
    )
}
