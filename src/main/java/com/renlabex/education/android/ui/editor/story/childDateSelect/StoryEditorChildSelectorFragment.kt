/*
 * Shows the story editor's child selector screen, backed by a StoryEditorChildSelectorViewModel
 * exposed through the shared EditorChildSelectorViewModel type. When it is opened with
 * nestedInDialog set, it shrinks its root view to fit inside the dialog.
 */
package com.renlabex.education.android.ui.editor.story.childDateSelect

import android.os.Bundle
import android.util.DisplayMetrics
import android.view.View
import androidx.fragment.app.viewModels
import androidx.navigation.navArgs
import com.renlabex.common.android.data.analytics.Screen
import com.renlabex.education.android.R
import com.renlabex.education.android.ui.editor.common.childSelector.EditorChildSelectorViewModel
import dagger.hilt.android.AndroidEntryPoint
import kotlin.math.min

@AndroidEntryPoint
class StoryEditorChildSelectorFragment : Hilt_StoryEditorChildSelectorFragment() {
    override val screenName = Screen.StoryEditorChildSelector

    /**
     * The declared type is the shared base view model, while viewModels creates the story-specific
     * subclass scoped to this fragment.
     */
    override val viewModel: EditorChildSelectorViewModel by viewModels<StoryEditorChildSelectorViewModel>()

    private val args: StoryEditorChildSelectorFragmentArgs by navArgs()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (args.nestedInDialog) {
            // Limit the height to 80% of the screen, capped at the dialog maximum
            val displayMetrics = DisplayMetrics()
            requireActivity().windowManager.defaultDisplay.getMetrics(displayMetrics)
            val heightPixels = displayMetrics.heightPixels
            // Example: a 2000 px display gives 1600, and if dialog_max_height is 1200 px the view
            // is set to 1200.
            view.layoutParams.height =
                min((heightPixels * 0.8).toInt(), resources.getDimensionPixelSize(R.dimen.dialog_max_height))
        }
    }
}
