/*
 * Builds a popup menu with one item per classroom preview, in list order, each titled with the
 * classroom's name. Tapping an item hands that classroom's descriptor to the supplied callback.
 * Items are created once at construction.
 */
package com.renlabex.education.android.ui.userSelector.classroomSelector

import com.renlabex.common.android.ui.menu.PopupMenuItemViewModel
import com.renlabex.common.android.ui.menu.PopupMenuViewModel
import com.renlabex.common.android.ui.menu.SimplePopupMenuItemViewModel
import com.renlabex.education.android.data.service.feature.classroom.ClassroomDescriptor
import com.renlabex.education.android.data.service.story.index.ClassroomPreview

class ClassroomSelectorPopupMenuViewModel(
    classrooms: List<ClassroomPreview>,
    tapped: (ClassroomDescriptor) -> Unit
) : PopupMenuViewModel {

    override val items: List<PopupMenuItemViewModel> = classrooms.map { classroom ->
        SimplePopupMenuItemViewModel(
            title = classroom.name,
            tapped = { tapped(classroom.classroomDescriptor) }
        )
    }
}
