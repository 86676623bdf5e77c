/*
 * Chooses the editor screen title from the story's detail type, reading strings through the view
 * model's context. Only New gets the new-story title; every other type shares the edit title.
 */
package com.renlabex.education.android.ui.editor.story

import com.renlabex.education.android.R
import com.renlabex.education.android.data.service.story.editor.detail.StoriesEditorDetailType
import io.reactivex.rxjava3.functions.Function

internal class DetailTitleResolver(private val viewModel: StoryEditorViewModelImpl) : Function<StoriesEditorDetailType, String> {
    /**
     * As a when expression with no else branch, it must stay exhaustive: adding a detail type
     * requires giving it a title here.
     */
    override fun apply(it: StoriesEditorDetailType) = when (it) {
        StoriesEditorDetailType.New -> viewModel.context.getString(R.string.story_editor_new_story_title)
        StoriesEditorDetailType.Draft,
        StoriesEditorDetailType.Edit,
        StoriesEditorDetailType.Approve,
        StoriesEditorDetailType.Pending -> viewModel.context.getString(R.string.story_editor_edit_story_title)
    }
}
