/*
 * Chooses the editor's title string from the detail type: New gets the new-story title, while the
 * other four types share the edit-story title.
 */
package renlabex.ui.editor.story

import io.reactivex.rxjava3.functions.Function
import renlabex.R
import renlabex.data.service.story.editor.detail.StoriesEditorDetailType
import renlabex.data.service.story.editor.detail.StoriesEditorDetailType.Approve
import renlabex.data.service.story.editor.detail.StoriesEditorDetailType.Draft
import renlabex.data.service.story.editor.detail.StoriesEditorDetailType.Edit
import renlabex.data.service.story.editor.detail.StoriesEditorDetailType.New
import renlabex.data.service.story.editor.detail.StoriesEditorDetailType.Pending

internal class StoryEditorTitleProvider(
    private val viewModel: StoryEditorViewModelImpl,
) : Function<StoriesEditorDetailType, String> {

    /**
     * The when lists every type without an else, so adding a detail type will fail to compile
     * until it is mapped here.
     */
    override fun apply(type: StoriesEditorDetailType) = when (type) {
        New -> viewModel.context.getString(R.string.story_editor_new_story_title)
        Draft, Edit, Approve, Pending -> viewModel.context.getString(R.string.story_editor_edit_story_title)
    }
}
