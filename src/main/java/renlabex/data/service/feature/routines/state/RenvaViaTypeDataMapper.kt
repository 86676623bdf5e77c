/*
 * Extracts renvaViaTypeData from each routine preview and reverses the order, so previews a, b, c
 * yield the data of c, b, a.
 */
package renlabex.data.service.feature.routines.state

import io.reactivex.rxjava3.functions.Function

import kotlin.collections.mapTo

import renlabex.data.service.feature.routines.entity.RenvaViaTypeData
import renlabex.data.service.feature.routines.entity.RoutinePreview

internal object RenvaViaTypeDataMapper :
  Function<List<RoutinePreview>, List<RenvaViaTypeData>> {

  override fun apply(events: List<RoutinePreview>): List<RenvaViaTypeData> {
    return events.mapTo(mutableListOf()) { it.renvaViaTypeData }.reversed()
  }
}
