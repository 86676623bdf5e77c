/*
 * Counts how many of the given children belong to one classroom section, finding that section by
 * its classroom descriptor in the latest section list.
 */
package com.renlabex.education.android.ui.home.routines.child

import com.renlabex.education.android.data.service.feature.routines.state.CollectionClassroomSectionPreview
import io.reactivex.rxjava3.functions.BiFunction

internal class ChildCountInClassroom(val classroomSection: CollectionClassroomSectionPreview) :
    BiFunction<List<Child>, List<CollectionClassroomSectionPreview>, Int> {
    override fun apply(
        children: List<Child>,
        classroomSections: List<CollectionClassroomSectionPreview>,
    ): Int {
        // If no section matches, this list is empty and the count is 0.
        val childrenInSection =
            classroomSections.firstOrNull { preview -> preview.classroomDescriptor == classroomSection.classroomDescriptor }
                ?.children.orEmpty()
        // For example, children A, B and C against a section listing B and D gives 1.
        val count = children.count { it.diffId in childrenInSection }
        return count
    }
}
