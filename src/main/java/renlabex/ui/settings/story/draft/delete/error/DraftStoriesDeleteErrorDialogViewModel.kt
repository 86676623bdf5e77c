/*
 * Supplies the dialog's title, message and action label. All three are read once, at construction,
 * from the navigation arguments stored in the SavedStateHandle.
 */
package renlabex.ui.settings.story.draft.delete.error

import android.app.Application

import androidx.lifecycle.SavedStateHandle

import javax.inject.Inject

import renlabex.ui.base.viewmodel.FeatureViewModel
import renlabex.ui.base.viewmodel.error.BaseErrorInformation
import renlabex.ui.dialog.SimpleBaseDialogViewModel

class DraftStoriesDeleteErrorDialogViewModel @Inject constructor(
    application: Application,
    savedStateHandle: SavedStateHandle,
) : FeatureViewModel<Nothing>(application), SimpleBaseDialogViewModel {
    val error: BaseErrorInformation? =
        DraftStoriesDeleteErrorDialogFragmentArgs.fromSavedStateHandle(savedStateHandle).error

    /**
     * With no error, the title and action label become empty strings while the message stays null.
     */
    override val title: String = error?.title ?: ""
    override val message: String? = error?.message
    override val actionTitle: String = error?.action ?: ""
}
