/*
 * Fragment that shows the story editor's child selector. It hands the shared base its view model
 * as the story-specific subclass. When the navigation flag nestedInDialog is set, it caps the root
 * view's height once the view exists so the selector fits inside a dialog.
 */
package renlabex.ui.editor.story.childDateSelect

import android.os.Bundle
import android.util.DisplayMetrics
import android.view.View
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import dagger.hilt.android.AndroidEntryPoint
import kotlin.math.min
import renlabex.R
import renlabex.data.analytics.Screen
import renlabex.ui.editor.common.childSelector.EditorChildSelectorViewModel

@AndroidEntryPoint
class StoryEditorChildSelectorFragment : Hilt_StoryEditorChildSelectorFragment() {

    private val args: StoryEditorChildSelectorFragmentArgs by navArgs()
    /**
     * The subclass is named so that this concrete view model is created while the base type is
     * exposed.
     */
    override val viewModel: EditorChildSelectorViewModel by viewModels<StoryEditorChildSelectorViewModel>()

    override val screenName = Screen.StoryEditorChildSelector
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Outside a dialog, the layout keeps its own height.
        if (args.nestedInDialog) {
            // Find the constraint height of the dialog
            val displayMetrics = DisplayMetrics().also {
                requireActivity().windowManager.defaultDisplay.getMetrics(it)
            }
            val height = displayMetrics.heightPixels

            // The height is the smaller of 80% of the display and dialog_max_height. For example,
            // a 2000 px display gives 1600, and if the dimension is 1200 px the view gets 1200.
            view.layoutParams.height =
                    min((height * 0.8).toInt(), resources.getDimensionPixelSize(R.dimen.dialog_max_height))
        }
    }
}
