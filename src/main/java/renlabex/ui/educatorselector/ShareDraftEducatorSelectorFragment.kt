/*
 * Supplies the share-draft view model, the analytics screen and the dialog-nesting flag to
 * BaseStoryEducatorSelectorFragment.
 */
package renlabex.ui.educatorselector

import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import renlabex.data.analytics.Screen

class ShareDraftEducatorSelectorFragment : BaseStoryEducatorSelectorFragment() {
    /**
     * navArgs parses the arguments lazily on first access, so they must be present before
     * nestedInDialog is read.
     */
    private val args: ShareDraftEducatorSelectorFragmentArgs by navArgs()

    /**
     * Creates the share-draft implementation scoped to this fragment and exposes it under the base
     * view model type.
     */
    override val viewModel: BaseStoryEducatorSelectorViewModel
            by viewModels<ShareDraftEducatorSelectorViewModelImpl>()

    override val screenName: Screen = Screen.DraftStoriesShareDraft

    override val nestedInDialog: Boolean
        get() = args.nestedInDialog
}
