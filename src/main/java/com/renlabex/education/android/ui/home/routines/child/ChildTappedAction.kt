/*
 * Handles a tap on a child cell. It logs an analytics action and then routes to that child's event
 * index, scoped to the classroom, date and routine filter that the index service holds.
 */
package com.renlabex.education.android.ui.home.routines.child

import com.renlabex.common.android.data.analytics.Action
import com.renlabex.common.android.data.analytics.track
import com.renlabex.common.android.data.service.user.ChildDescriptor
import com.renlabex.education.android.data.service.feature.routines.childindex.RoutinesChildIndexService

internal class ChildTappedAction(
    private val viewModel: RoutinesChildIndexViewModelImpl,
    private val indexService: RoutinesChildIndexService,
) : (ChildDescriptor) -> Unit {
    override fun invoke(child: ChildDescriptor) {
        track(Action.RoutinesChildIndexTappedChild)
        // These values are read from the service at tap time, not when the action was built.
        viewModel.route(
            RoutinesChildIndexRoute.EventIndex(
                child = child,
                classroom = indexService.classroomDescriptor,
                date = indexService.date,
                filterType = indexService.filterRoutineType,
            )
        )
    }
}
