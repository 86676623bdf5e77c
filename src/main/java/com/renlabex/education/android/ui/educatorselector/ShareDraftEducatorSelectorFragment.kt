/*
 * Wires the shared educator selector screen to the draft-story sharing case by supplying its
 * analytics screen, a ShareDraftEducatorSelectorViewModelImpl view model, and a nestedInDialog
 * flag read lazily from navigation arguments.
 */
package com.renlabex.education.android.ui.educatorselector

import androidx.fragment.app.viewModels
import androidx.navigation.navArgs

import com.renlabex.common.android.data.analytics.Screen

internal class ShareDraftEducatorSelectorFragment : BaseStoryEducatorSelectorFragment() {

    override val screenName: Screen = Screen.DraftStoriesShareDraft

    override val viewModel: BaseStoryEducatorSelectorViewModel by viewModels<ShareDraftEducatorSelectorViewModelImpl>()

    private val args by navArgs<ShareDraftEducatorSelectorFragmentArgs>()

    override val nestedInDialog
        get() = args.nestedInDialog
}
