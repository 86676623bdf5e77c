/*
 * Extends the base settings stories view model with multi-select state for deleting drafts, all
 * exposed as LiveData. It also offers a nested deletion view model and a method to report that
 * coach marks were completed.
 */
package com.renlabex.education.android.ui.settings.story.draft

import androidx.lifecycle.LiveData
import com.renlabex.education.android.ui.preview.variant.story.StoriesPreviewIndexDeletionViewModel
import com.renlabex.education.android.ui.settings.story.BaseSettingsStoriesViewModel

interface UserDraftStoriesViewModel : BaseSettingsStoriesViewModel {

    fun didCompleteCoachMarks()

    val deletionViewModel: StoriesPreviewIndexDeletionViewModel

    val selectedCount: LiveData<Int>

    val showCoachMarks: LiveData<Boolean>

    val isSelecting: LiveData<Boolean>

    val isStoriesSelected: LiveData<Boolean>
}
