/*
 * Turns classroom previews into popup menu items, one per preview in list order, each labelled
 * with the classroom's name; tapping an item hands that classroom's descriptor to the callback.
 * Items are fixed at construction.
 */
package renlabex.ui.userSelector.classroomSelector

import renlabex.data.service.feature.classroom.ClassroomDescriptor
import renlabex.data.service.feature.classroom.ClassroomPreview
import renlabex.ui.menu.PopupMenuItemViewModel
import renlabex.ui.menu.PopupMenuViewModel
import renlabex.ui.menu.SimplePopupMenuItemViewModel

class ClassroomSelectorPopupMenuViewModel(
    classrooms: List<ClassroomPreview>,
    tapped: (ClassroomDescriptor) -> Unit
) : PopupMenuViewModel {
    override val items: List<PopupMenuItemViewModel> = classrooms.map { classroom ->
        SimplePopupMenuItemViewModel(
            label = classroom.name,
            tapped = { tapped(classroom.classroomDescriptor) }
        )
    }
}
