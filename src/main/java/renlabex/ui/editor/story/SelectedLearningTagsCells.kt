/*
 * Picks the learning-tags section cells from an emptiness flag: true yields no cells, false yields
 * hairline, header and container in that order.
 */
package renlabex.ui.editor.story

import io.reactivex.rxjava3.functions.Function

/**
 * The three cells are fixed at construction, so each non-empty call returns those same instances.
 */
private class SelectedLearningTagsCells(
        private val learningTagsHairline: Hairline,
        private val learningTagsSectionHeader: SectionHeader,
        private val learningTagsContainer: LearningTags)
    : Function<Boolean, List<StoryEditorCell>> {
    override fun apply(viewModelsEmpty: Boolean): List<StoryEditorCell> =
        if (viewModelsEmpty) {
            emptyList()
        } else {
            listOf(learningTagsHairline, learningTagsSectionHeader, learningTagsContainer)
        }
}
