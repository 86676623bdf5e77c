/*
 * Extracts each routine preview's renvaViaTypeData and returns them reversed, so the last
 * preview's data comes first; an empty list stays empty.
 */
package com.renlabex.education.android.data.service.feature.routines.state

import com.renlabex.education.android.data.service.feature.routines.entity.RenvaViaTypeData
import com.renlabex.education.android.data.service.feature.routines.entity.RoutinePreview

import io.reactivex.rxjava3.functions.Function

private object RenvaViaTypes : Function<List<RoutinePreview>, List<RenvaViaTypeData>> {
    override fun apply(routinePreviews: List<RoutinePreview>) =
        routinePreviews.map { it.renvaViaTypeData }.reversed()
}
