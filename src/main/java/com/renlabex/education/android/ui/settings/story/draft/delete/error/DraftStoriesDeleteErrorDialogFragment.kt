/*
 * Shows the draft-deletion error dialog through the shared simple dialog base, giving it a view
 * model scoped to this fragment and the Screen value it reports under.
 */
package com.renlabex.education.android.ui.settings.story.draft.delete.error

import androidx.fragment.app.viewModels
import com.renlabex.common.android.data.analytics.Screen
import com.renlabex.education.android.ui.dialog.SimpleBaseDialogFragment
import com.renlabex.education.android.ui.dialog.SimpleBaseDialogViewModel

class DraftStoriesDeleteErrorDialogFragment : SimpleBaseDialogFragment() {

    /**
     * The view model is created lazily on first access and kept for this fragment across
     * configuration changes.
     */
    override val viewModel: SimpleBaseDialogViewModel by viewModels<DraftStoriesDeleteErrorDialogViewModel>()
    override val screenName: Screen? = Screen.DraftStoriesDeleteErrorDialog
}
