/*
 * Builds the flat cell list for the classroom-grouped view from four inputs: children, classroom
 * section previews, the set of expanded classroom descriptors and the classroom cell view models,
 * whose order sets the order of the sections.
 */
package com.renlabex.education.android.ui.home.routines.child

import com.renlabex.education.android.data.service.feature.classroom.ClassroomDescriptor
import com.renlabex.education.android.data.service.feature.routines.state.CollectionClassroomSectionPreview
import com.renlabex.education.android.ui.home.routines.classroom.RoutinesClassroomCellViewModel
import io.reactivex.rxjava3.functions.Function4

internal object RoutinesChildIndexViewModelImplClassroomSectionCellsObservable2 : Function4<
    List<Child>,
    List<CollectionClassroomSectionPreview>,
    Set<ClassroomDescriptor>,
    List<RoutinesClassroomCellViewModel>,
    List<RoutinesChildIndexCell>> {
    override fun apply(
        children: List<Child>,
        classroomSections: List<CollectionClassroomSectionPreview>,
        expanded: Set<ClassroomDescriptor>,
        classroomCellViewModels: List<RoutinesClassroomCellViewModel>
    ): List<RoutinesChildIndexCell> {
        return when {
            // No classroom view models means no cells at all, even when children exist.
            classroomCellViewModels.isEmpty() -> emptyList()
            // Each classroom cell is followed by its children only while the classroom is expanded
            else -> classroomCellViewModels.flatMap { model ->
                mutableListOf<RoutinesChildIndexCell>().apply {
                    // Children keep the order of the children list, not the section's, and a
                    // classroom with no matching section gets none; for example, children A, B, C
                    // with a section holding C and A yield A then C.
                    val sectionChildren = children.filter { child ->
                        classroomSections.firstOrNull { it.classroomDescriptor == model.diffId }?.children.orEmpty().contains(child.diffId)
                    }

                    // The classroom cell is always added, so a collapsed classroom still appears
                    // as one cell.
                    add(Classroom(model))

                    if (model.diffId in expanded) {
                        addAll(sectionChildren)
                    }
                }
            }
        }
    }
}
