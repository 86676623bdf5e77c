/*
 * Shows the note editor's child selector, with its view model obtained as the shared
 * EditorChildSelectorViewModel type. Once the view exists, its height is capped when it is shown
 * inside a dialog, and the back press is sent to the view model's dismiss request.
 */
package renlabex.ui.editor.note.childSelect

import android.os.Bundle
import android.util.DisplayMetrics
import android.view.View
import androidx.activity.addCallback
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import dagger.hilt.android.AndroidEntryPoint
import kotlin.math.min
import renlabex.R
import renlabex.data.analytics.Screen
import renlabex.ui.editor.common.childSelector.EditorChildSelectorViewModel

@AndroidEntryPoint
class NoteEditorChildSelectorFragment : Hilt_NoteEditorChildSelectorFragment() {

    private val args: NoteEditorChildSelectorFragmentArgs by navArgs()
    override val viewModel: EditorChildSelectorViewModel by viewModels<NoteEditorChildSelectorViewModel>()
    override val screenName: Screen = Screen.NoteEditorChildSelector

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if (args.nestedInDialog) {
            val metrics = DisplayMetrics().also { requireActivity().windowManager.defaultDisplay.getMetrics(it) }
            // Example: on a 2000-pixel-tall display the cap is 1600, and the view gets whichever
            // is smaller, 1600 or dialog_max_height.
            val cap = (metrics.heightPixels * .8).toInt()
            view.layoutParams.height = min(cap, resources.getDimensionPixelSize(R.dimen.dialog_max_height))
        }

        requireActivity().onBackPressedDispatcher.addCallback(overriddenViewLifecycleOwner()) { dismissScreen() }
    }

    fun dismissScreen() {
        viewModel.dismissRequested()
    }
}
