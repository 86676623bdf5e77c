/*
 * Groups a child's routine events into index sections, with one section per routine descriptor.
 * Each section holds the child and the day of the first event seen for that routine. It works as
 * an Rx BiFunction that combines the child preview with the latest event values. It builds mutable
 * sections in a local list and returns that list as the result.
 */
package com.renlabex.education.android.data.service.feature.routines.eventindex

import com.renlabex.common.android.data.service.feature.routines.entity.RenvaViaDescriptor
import com.renlabex.common.android.data.service.user.ChildPreview
import com.renlabex.common.android.model.ServiceValues
import com.renlabex.common.android.utility.DateUtils
import com.renlabex.education.android.data.service.feature.routines.entity.RenvaViaPreview
import com.renlabex.education.android.data.service.feature.routines.entity.RoutinesIndexSectionPreview
import io.reactivex.rxjava3.functions.BiFunction
import java.util.Calendar

internal object ChildAndRoutineEventsToSections :
    BiFunction<ChildPreview, ServiceValues<RenvaViaDescriptor, RenvaViaPreview>, List<RoutinesIndexSectionPreview>> {
    override fun apply(
        t1: ChildPreview,
        t2: ServiceValues<RenvaViaDescriptor, RenvaViaPreview>
    ): List<RoutinesIndexSectionPreview> {
        // An empty event map returns an empty list right away.
        return when (t2.count()) {
            0 -> listOf()
            else -> {
                val mutableSections = mutableListOf<ConcreteMutableRoutinesSectionPreview>()
                t2.map.forEach { (eventDescriptor, eventPreview) ->
                    val index = mutableSections.indexOfFirst { it.routineDescriptor == eventDescriptor.routineDescriptor }
                    val exists = index != -1
                    if (exists) {
                        mutableSections[index].events.add(eventDescriptor)
                    } else {
                        // Only the first event of each routine sets the section date, truncated to
                        // its day. Later events join the section without changing that date, even
                        // if they fall on another day.
                        val day = DateUtils.truncate(eventPreview.occurredAt, Calendar.DAY_OF_MONTH)
                        val section = ConcreteMutableRoutinesSectionPreview(
                            routineDescriptor = eventDescriptor.routineDescriptor,
                            child = t1,
                            date = day,
                            events = mutableSetOf(eventDescriptor)
                        )
                        mutableSections.add(section)
                    }
                }
                mutableSections
            }
        }
    }
}
