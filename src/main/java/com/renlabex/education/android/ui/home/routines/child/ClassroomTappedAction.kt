/*
 * Forwards a tap on a classroom section to the view model's onClassroomTapped, passing only that
 * section's classroom descriptor.
 */
package com.renlabex.education.android.ui.home.routines.child

import com.renlabex.education.android.data.service.feature.routines.state.CollectionClassroomSectionPreview

internal class ClassroomTappedAction(
    val viewModel: RoutinesChildIndexViewModelImpl,
    val classroomSection: CollectionClassroomSectionPreview
) : () -> Unit {
    override fun invoke() {
        viewModel.onClassroomTapped(classroomSection.classroomDescriptor)
    }
}
