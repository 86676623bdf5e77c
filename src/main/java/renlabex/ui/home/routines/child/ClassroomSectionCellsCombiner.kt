/*
 * Builds the classroom-grouped cell list. Classroom cell models are walked in their given order.
 * Each one emits a Classroom header cell. If that classroom's descriptor is in the expanded set,
 * the header is followed by the children listed in the matching classroom section. An empty model
 * list gives an empty result, whatever the other inputs hold.
 */
package renlabex.ui.home.routines.child

import io.reactivex.rxjava3.functions.Function4
import renlabex.data.service.feature.classroom.ClassroomDescriptor
import renlabex.data.service.feature.routines.state.CollectionClassroomSectionPreview
import renlabex.ui.home.routines.classroom.RoutinesClassroomCellViewModel

/**
 * Turns a list of children and classroom sections into a list of children grouped by classrooms.
 */
internal object ClassroomSectionCellsCombiner : Function4<List<Child>, List<CollectionClassroomSectionPreview>, Set<ClassroomDescriptor>, List<RoutinesClassroomCellViewModel>,
    List<RoutinesChildIndexCell>> {

    override fun apply(children: List<Child>,
                       classroomSections: List<CollectionClassroomSectionPreview>,
                       expanded: Set<ClassroomDescriptor>,
                       classroomCellViewModels: List<RoutinesClassroomCellViewModel>): List<RoutinesChildIndexCell> =
        if (classroomCellViewModels.isEmpty()) emptyList() else
            classroomCellViewModels
            .map { model ->
                val modelChildren = children.filter { child ->
                    // Find the corresponding section and check if the kid belongs to the classroom
                    val preview = classroomSections.firstOrNull { it.classroomDescriptor == model.diffId }
                    // A classroom with no matching section contributes no children, so its header
                    // stays empty even when expanded.
                    val childDescriptors = preview?.children.orEmpty()
                    childDescriptors.contains(child.diffId)
                }
                mutableListOf<RoutinesChildIndexCell>().apply {

                    add(Classroom(model))

                    // Children follow the children list's order, not the section's: children [a,
                    // b] with section [b, a] give a, b.
                    if (expanded.contains(model.diffId)) addAll(modelChildren)
                }
            }.flatten()
}
