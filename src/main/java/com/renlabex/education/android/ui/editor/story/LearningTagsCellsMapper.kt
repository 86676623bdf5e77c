/*
 * Turns a boolean into the learning-tags cells of the story editor, hiding the whole block when
 * the boolean is true.
 */
package com.renlabex.education.android.ui.editor.story

import io.reactivex.rxjava3.functions.Function

internal class LearningTagsCellsMapper(private val learningTagsHairline : Hairline,
                                       private val learningTagsSectionHeader : SectionHeader,
                                       private val learningTagsContainer : LearningTags) : Function<Boolean, List<StoryEditorCell>> {
    override fun apply(t: Boolean): List<StoryEditorCell> = if (t) {
        emptyList()
    } else {
        // The same three injected instances are returned on every call, in this fixed order.
        listOf(learningTagsHairline, learningTagsSectionHeader, learningTagsContainer)
    }
}
