/*
 * Merges the content cells and learning-tag cells into the editor's final list, wrapping the
 * content with fixed cells before and after it. The third, Unit, argument carries no data and is
 * not read.
 */
package com.renlabex.education.android.ui.editor.story

import io.reactivex.rxjava3.functions.Function3

internal class CellCombiner(
    private val childDateSelectorCell: ChildDateSelect,
    private val childDateSelectorHairline: Hairline,
    private val contentEnd: ContentEnd
) : Function3<List<StoryEditorCell>, List<StoryEditorCell>, Unit, List<StoryEditorCell>> {
    override fun apply(
        cells: List<StoryEditorCell>,
        learningTags: List<StoryEditorCell>,
        unit: Unit
    ): List<StoryEditorCell> {
        // Without content cells nothing is shown, not even the date selector or learning tags
        if (cells.isEmpty()) {
            return emptyList()
        }
        // Capacity is the three fixed cells plus both lists. For example, 4 content and 2 tag
        // cells give 9: date selector, hairline, 4 content, content end, 2 tags.
        val newCells = ArrayList<StoryEditorCell>(3 + cells.size + learningTags.size)
        newCells.add(childDateSelectorCell)
        newCells.add(childDateSelectorHairline)
        newCells.addAll(cells.toMutableList())
        newCells.add(contentEnd)
        newCells.addAll(learningTags)
        return newCells
    }
}
