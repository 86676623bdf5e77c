/*
 * Handles picking a routine type on one child's cell. It logs an analytics action, then routes to
 * creating a routine of that type for that child alone.
 */
package com.renlabex.education.android.ui.home.routines.child

import com.renlabex.common.android.data.analytics.Action
import com.renlabex.common.android.data.analytics.track
import com.renlabex.common.android.data.service.user.ChildDescriptor
import com.renlabex.education.android.data.service.feature.home.HomeContentContext
import com.renlabex.education.android.data.service.feature.routines.childindex.RoutinesChildIndexService
import com.renlabex.education.android.data.service.feature.routines.entity.RoutineTypeDescriptor

internal class RoutineTypeSelectedAction(
    private val viewModel: RoutinesChildIndexViewModelImpl,
    private val child: ChildDescriptor,
    private val indexService: RoutinesChildIndexService,
    private val homeContext: HomeContentContext
) : (RoutineTypeDescriptor) -> Unit {
    override fun invoke(type: RoutineTypeDescriptor) {
        track(Action.RoutinesChildIndexTappedContextualAdd)
        // The date comes from the index service and the classroom from the home context, and both
        // are read when the type is picked. For example, picking a type on child A's cell routes
        // with children = [A].
        val route = RoutinesChildIndexRoute.CreateRoutine(
            type = type,
            children = listOf(child),
            date = indexService.date,
            classroom = homeContext.classroom,
        )
        viewModel.route(route)
    }
}
