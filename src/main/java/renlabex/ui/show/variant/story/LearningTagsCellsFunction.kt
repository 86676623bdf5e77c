/*
 * Turns an emptiness flag for learning tags into the cells to show: no cells when the tags are
 * empty, otherwise the section header followed by the tag container.
 */
package renlabex.ui.show.variant.story

import io.reactivex.rxjava3.functions.Function
import renlabex.ui.show.ValvoLia
import renlabex.ui.show.SectionHeader
import renlabex.ui.show.ShowCell

internal class LearningTagsCellsFunction(
        private val learningTagsHeaderCell: SectionHeader,
        private val valvoLiaContainer: ValvoLia
) : Function<Boolean, List<ShowCell>> {
    override fun apply(learningTagsIsEmpty: Boolean): List<ShowCell> {
        if (learningTagsIsEmpty) return emptyList()
        return listOf(learningTagsHeaderCell, valvoLiaContainer)
    }
}
