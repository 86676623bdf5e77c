/*
 * Merges the children, the editor's child sections and any prebuilt classroom cells into one flat
 * cell list. Classroom cells take precedence when present. Otherwise children are grouped under
 * section headers, and when there are no sections the children are returned unchanged.
 */
package com.renlabex.education.android.ui.home.routines.child

import com.renlabex.common.android.ui.cell.SectionHeaderViewModel
import com.renlabex.common.android.ui.cell.SimpleSectionHeaderViewModel
import com.renlabex.common.android.utility.extension.toOptional
import com.renlabex.education.android.data.service.story.editor.entity.EditorChildrenSectionPreview
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function3

internal class ChildSectionsCombiner :
    Function3<
        List<Child>,
        List<EditorChildrenSectionPreview>,
        List<RoutinesChildIndexCell>,
        List<RoutinesChildIndexCell>
        > {
    override fun apply(
        children: List<Child>,
        childrenSections: List<EditorChildrenSectionPreview>,
        classroomSectionCells: List<RoutinesChildIndexCell>,
    ): List<RoutinesChildIndexCell> {
        // When there are no children the result is empty, even if classroom cells or sections
        // exist.
        if (children.isEmpty()) return emptyList()

        // if there are classrooms they take priority
        if (classroomSectionCells.isNotEmpty()) return classroomSectionCells

        // if no classrooms sort by sections
        val sortInSections = childrenSections.isNotEmpty()
        return if (sortInSections) {
            // A section is dropped whole, header included, if it lists no ids or if none of its
            // ids match a given child.
            childrenSections
                .mapNotNull { childrenSection ->
                    if (childrenSection.children.isEmpty()) return@mapNotNull null

                    val sectionCells = mutableListOf<RoutinesChildIndexCell>()

                    // A blank title gets no header cell, but the section's children still appear.
                    if (childrenSection.displayTitle.isNotBlank()) {
                        val viewModel: SectionHeaderViewModel =
                            SimpleSectionHeaderViewModel(
                                header = childrenSection.displayTitle,
                                trailingHeadderObservable = Observable.just(childrenSection.displayTitle.toOptional()),
                            )
                        val headerCell = SectionHeader(viewModel)
                        sectionCells.add(headerCell)
                    }

                    // Ids resolve to Child cells in section order, and ids with no match are
                    // skipped. A child listed in two sections appears twice, and a child in no
                    // section is left out.
                    val sectionChildren = childrenSection.children
                        .mapNotNull { id -> children.firstOrNull { it.diffId == id } }
                        .takeIf { it.isNotEmpty() } ?: return@mapNotNull null
                    sectionCells.addAll(sectionChildren)
                    sectionCells
                }
                .flatten()
        } else {
            children
        }
    }
}
