/*
 * Builds one Child cell for each ChildDescriptor. Each cell gets a RoutinesChildCellViewModelImpl
 * wired to the shared index service, the parent view model's context and filter relay, and two tap
 * actions.
 */
package com.renlabex.education.android.ui.home.routines.child

import com.renlabex.common.android.data.service.user.ChildDescriptor
import com.renlabex.education.android.data.service.feature.home.HomeContentContext
import com.renlabex.education.android.data.service.feature.routines.childindex.RoutinesChildIndexService

internal class ChildCellFactory(
    private val viewModel: RoutinesChildIndexViewModelImpl,
    private val indexService: RoutinesChildIndexService,
    private val homeContext: HomeContentContext,
) : (ChildDescriptor) -> Child {
    /**
     * Every call creates new action objects bound to this one child. The filter relay is wrapped
     * in distinctUntilChanged, so the cell only sees a type when it differs from the last one.
     */
    override fun invoke(child: ChildDescriptor): Child = Child(
        RoutinesChildCellViewModelImpl(
            child = child,
            indexService = indexService,
            selectedTypeObservable = viewModel.filterTypeRelay.distinctUntilChanged(),
            context = viewModel.context,
            typeSelectedAction = RoutineTypeSelectedAction(
                viewModel = viewModel,
                child = child,
                indexService = indexService,
                homeContext = homeContext
            ),
            childTappedAction = ChildTappedAction(
                viewModel = viewModel,
                indexService = indexService
            ),
        )
    )
}
