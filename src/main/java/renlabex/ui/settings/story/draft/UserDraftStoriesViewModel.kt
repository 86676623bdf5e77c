/*
 * Holds the state the draft stories fragment reads: the selection values it sends to its ancestor,
 * the deletion view model it drives, and the coach mark flag that didCompleteCoachMarks ends.
 */
package renlabex.ui.settings.story.draft

import androidx.lifecycle.LiveData
import renlabex.ui.preview.variant.story.StoriesPreviewIndexDeletionViewModel
import renlabex.ui.settings.story.BaseSettingsStoriesViewModel

interface UserDraftStoriesViewModel : BaseSettingsStoriesViewModel {

    fun didCompleteCoachMarks()

    val deletionViewModel: StoriesPreviewIndexDeletionViewModel

    val selectedCount: LiveData<Int>
    val isSelecting: LiveData<Boolean>

    val isStoriesSelected: LiveData<Boolean>

    val showCoachMarks: LiveData<Boolean>
}
