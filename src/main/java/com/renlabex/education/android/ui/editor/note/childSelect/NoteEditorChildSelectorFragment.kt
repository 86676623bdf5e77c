/*
 * Shows the note editor's child selector either as a full screen or nested in a dialog, and turns
 * back presses into a dismissal request on its view model. When nested, it sizes its root view to
 * fit the dialog, and the dialog's own back callback calls dismissScreen, so both back paths reach
 * the same view model call.
 */
package com.renlabex.education.android.ui.editor.note.childSelect

import android.os.Bundle
import android.util.DisplayMetrics
import android.view.View
import androidx.activity.addCallback
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import com.renlabex.common.android.data.analytics.Screen
import com.renlabex.education.android.R
import com.renlabex.education.android.ui.editor.common.childSelector.EditorChildSelectorFragment
import com.renlabex.education.android.ui.editor.common.childSelector.EditorChildSelectorViewModel
import dagger.hilt.android.AndroidEntryPoint
import kotlin.math.min

@AndroidEntryPoint
class NoteEditorChildSelectorFragment : EditorChildSelectorFragment() {

    private val args by navArgs<NoteEditorChildSelectorFragmentArgs>()

    override val viewModel: EditorChildSelectorViewModel by viewModels<NoteEditorChildSelectorViewModel>()

    override val screenName: Screen
        get() = Screen.NoteEditorChildSelector

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if (args.nestedInDialog) {
            // Cap the height at 80% of the screen or the dialog maximum, whichever is smaller
            val dm = DisplayMetrics()
            @Suppress("DEPRECATION")
            requireActivity().windowManager.defaultDisplay.getMetrics(dm)
            // For example, on a 2000-pixel-tall display 80% gives 1600, and dialog_max_height is
            // used instead only if it is smaller.
            view.layoutParams.height = min(
                (dm.heightPixels * 0.8).toInt(),
                resources.getDimensionPixelSize(R.dimen.dialog_max_height)
            )
        }

        // The back press is consumed here instead of popping the screen, so dismissal goes through
        // the view model.
        requireActivity().onBackPressedDispatcher.addCallback(overriddenViewLifecycleOwner()) {
            dismissScreen()
        }
    }

    /**
     * Public so the hosting dialog's back callback can reach it.
     */
    fun dismissScreen() {
        viewModel.dismissRequested()
    }

}
