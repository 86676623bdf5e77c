/*
 * Combines a list of routine collections with a list of collection mappings into one unchanged
 * Pair, so a two-source Rx step can carry both values downstream together.
 */
package renlabex.data.service.feature.routines.state

import io.reactivex.rxjava3.functions.BiFunction

import renvaVia.data.RoutineCollection

import renlabex.data.service.feature.routines.entity.CollectionMappingPreview

internal object CollectionStatesPairer :
  BiFunction<List<RoutineCollection>, List<CollectionMappingPreview>, Pair<List<RoutineCollection>, List<CollectionMappingPreview>>> {

  override fun apply(
    t1: List<RoutineCollection>,
    t2: List<CollectionMappingPreview>
  ): Pair<List<RoutineCollection>, List<CollectionMappingPreview>> {
    return t1 to t2
  }
}
