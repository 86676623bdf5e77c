/*
 * Builds the editor's cell list as date selector, its hairline, the content cells, a content end
 * marker, then the bottom cells; the Unit argument is ignored.
 */
package renlabex.ui.editor.story

import io.reactivex.rxjava3.functions.Function3

internal class StoryEditorCellsCombiner(
    private val childDateSelectorCell: ChildDateSelect,
    private val childDateSelectorHairline: Hairline,
    private val contentEnd: ContentEnd,
) : Function3<List<StoryEditorCell>, List<StoryEditorCell>, Unit, List<StoryEditorCell>> {
    // Without any content cells, nothing is shown at all.
    override fun apply(
        content: List<StoryEditorCell>,
        bottomCells: List<StoryEditorCell>,
        unit: Unit,
    ): List<StoryEditorCell> = if (content.isNotEmpty()) {
        // 3 counts the fixed cells, so 4 content and 2 bottom cells give capacity 9.
        ArrayList<StoryEditorCell>(content.size + 3 + bottomCells.size).apply {
            add(childDateSelectorCell)
            add(childDateSelectorHairline)
            addAll(content)
            add(contentEnd)
            addAll(bottomCells)
        }
    } else {
        emptyList()
    }
}
