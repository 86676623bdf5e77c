/*
 * Chooses the final child index cell list, testing its inputs in order. No children gives an empty
 * list, even when classroom cells exist. Non-empty classroom cells are returned as they are. No
 * sections gives the flat children list. Otherwise children are grouped per section under an
 * optional header, following each section's descriptor order.
 */
package renlabex.ui.home.routines.child

import io.reactivex.rxjava3.functions.Function3
import renlabex.data.service.story.editor.entity.EditorChildrenSectionPreview
import renlabex.ui.cell.SimpleSectionHeaderViewModel
import renlabex.utility.extension.toOptional
import io.reactivex.rxjava3.core.Observable

internal object PreviewsCombiner :
    Function3<List<Child>, List<EditorChildrenSectionPreview>, List<RoutinesChildIndexCell>, List<RoutinesChildIndexCell>> {

    override fun apply(children: List<Child>,
                       childrenSections: List<EditorChildrenSectionPreview>,
                       classroomSectionCells: List<RoutinesChildIndexCell>): List<RoutinesChildIndexCell> =

        when {
            children.isEmpty() -> emptyList()

            classroomSectionCells.isNotEmpty() -> classroomSectionCells

            childrenSections.isEmpty() -> children

            else -> childrenSections.mapNotNull { preview ->
                if (preview.children.isEmpty()) null else {
                    // Descriptors with no matching child are skipped: section [a, x, b] with
                    // children a and b gives a, b.
                    val matchingChildren = preview.children.mapNotNull { descriptor ->
                        // Find the corresponding children and combine
                        children.firstOrNull { it.diffId == descriptor }
                    }
                    // Sections without any matching children are dropped, header included
                    if (matchingChildren.isEmpty()) null else
                        mutableListOf<RoutinesChildIndexCell>().apply {

                            // Add title if applicable, not blank
                            if (preview.displayTitle.isNotBlank()) {
                                // The header title is a single-value observable holding the
                                // section's display title.
                                val model = SimpleSectionHeaderViewModel(titleObservable = Observable.just(preview.displayTitle.toOptional()))
                                add(SectionHeader(model))
                            }
                            addAll(matchingChildren)
                        }
                }

            }.flatten()
    }
}
