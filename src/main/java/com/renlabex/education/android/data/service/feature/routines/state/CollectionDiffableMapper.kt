/*
 * Maps a routine collection to its collectionDescriptor extension value, typed as Diffable, as a
 * plain Kotlin function rather than an Rx Function.
 */
package com.renlabex.education.android.data.service.feature.routines.state

import com.renlabex.common.android.utility.diff.Diffable
import com.renlabex.education.android.data.service.feature.routines.entity.collectionDescriptor

import renvaVia.data.RoutineCollection

private object CollectionDiffableMapper : (RoutineCollection) -> Diffable {
    override fun invoke(collection: RoutineCollection) = collection.collectionDescriptor
}
