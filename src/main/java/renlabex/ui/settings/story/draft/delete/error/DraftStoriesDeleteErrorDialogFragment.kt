/*
 * Shows the draft-delete error dialog through SimpleBaseDialogFragment, supplying its own
 * analytics screen and view model.
 */
package renlabex.ui.settings.story.draft.delete.error

import androidx.fragment.app.viewModels
import renlabex.data.analytics.Screen
import renlabex.ui.dialog.SimpleBaseDialogFragment
import renlabex.ui.dialog.SimpleBaseDialogViewModel

class DraftStoriesDeleteErrorDialogFragment : SimpleBaseDialogFragment() {

    override val screenName: Screen
        get() = Screen.DraftStoriesDeleteErrorDialog

    /**
     * The view model is created lazily and scoped to this fragment, then exposed as the base type
     * the parent class expects.
     */
    override val viewModel: SimpleBaseDialogViewModel by viewModels<DraftStoriesDeleteErrorDialogViewModel>()
}
