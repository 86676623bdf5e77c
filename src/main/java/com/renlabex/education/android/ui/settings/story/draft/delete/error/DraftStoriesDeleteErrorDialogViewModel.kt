/*
 * Turns the error argument from saved state into the title, message and action text the simple
 * dialog shows, reading it once when the view model is built.
 */
package com.renlabex.education.android.ui.settings.story.draft.delete.error

import android.app.Application
import androidx.lifecycle.SavedStateHandle
import com.renlabex.common.android.ui.base.viewmodel.FeatureViewModel
import com.renlabex.common.android.ui.base.viewmodel.error.BaseErrorInformation
import com.renlabex.education.android.ui.dialog.SimpleBaseDialogViewModel
import javax.inject.Inject

class DraftStoriesDeleteErrorDialogViewModel @Inject constructor(
    application: Application,
    savedStateHandle: SavedStateHandle
) : FeatureViewModel<Nothing>(application = application), SimpleBaseDialogViewModel {

    val error: BaseErrorInformation? =
            DraftStoriesDeleteErrorDialogFragmentArgs.fromSavedStateHandle(savedStateHandle).error

    /**
     * A missing error or title becomes an empty string, while message below stays null so its
     * absence is kept.
     */
    override val title: String = error?.title.orEmpty()

    override val message: String? = error?.message

    override val actionTitle: String = error?.action.orEmpty()
}
