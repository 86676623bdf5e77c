/*
 * Combines a list of routine collections and a list of mapping previews into one Pair, both
 * unchanged, as an Rx BiFunction that two sources can be merged through.
 */
package com.renlabex.education.android.data.service.feature.routines.state

import com.renlabex.education.android.data.service.feature.routines.entity.CollectionMappingPreview

import io.reactivex.rxjava3.functions.BiFunction

import renvaVia.data.RoutineCollection

private object CollectionsWithPreviews :
    BiFunction<List<RoutineCollection>, List<CollectionMappingPreview>, Pair<List<RoutineCollection>, List<CollectionMappingPreview>>> {
    override fun apply(
        collections: List<RoutineCollection>,
        previews: List<CollectionMappingPreview>
    ) = collections to previews
}
