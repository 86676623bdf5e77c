/*
 * Lets the user pick a classroom for the channel editor. The fragment's own view model holds the
 * current choice, and each emitted selection is copied into the shared editor view model's select
 * delegate. When the fragment is hosted in a dialog, it limits its own height. Back presses, both
 * from the activity and from the host dialog, call dismissScreen, which only tells the view model
 * that dismissal was requested.
 */
package renlabex.ui.editor.channel.roomSelect

import android.os.Bundle
import android.util.DisplayMetrics
import android.view.View
import androidx.activity.addCallback
import androidx.fragment.app.viewModels
import androidx.hilt.navigation.fragment.hiltNavGraphViewModels
import androidx.navigation.fragment.navArgs
import dagger.hilt.android.AndroidEntryPoint
import kotlin.math.min
import renlabex.R
import renlabex.data.analytics.Screen
import renlabex.ui.editor.channel.ChannelEditorViewModel
import renlabex.ui.editor.channel.ChannelEditorViewModelImpl

@AndroidEntryPoint
class ChannelEditorClassroomSelectorFragment :
    Hilt_ChannelEditorClassroomSelectorFragment<ChannelEditorClassroomSelectorViewModel>() {

    private val args by navArgs<ChannelEditorClassroomSelectorFragmentArgs>()
    /**
     * This view model is scoped to the channel_editor_navigation graph, so it is the same instance
     * the other screens in that graph use.
     */
    private val editorViewModel: ChannelEditorViewModel by
        hiltNavGraphViewModels<ChannelEditorViewModelImpl>(R.id.channel_editor_navigation)
    override val viewModel: ChannelEditorClassroomSelectorViewModel by
        viewModels<ChannelEditorClassroomSelectorViewModelImpl>()
    override val screenName = Screen.ChannelEditorClassroomSelector

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if (args.nestedInDialog) {
            /** inside a dialog, cap the height at 80% of the screen or the dialog max height */
            val displayMetrics = DisplayMetrics()
            requireActivity().windowManager.defaultDisplay.getMetrics(displayMetrics)
            // For example, a screen 2000 px tall gives 1600 px, unless dialog_max_height is
            // smaller, in which case that value is used.
            val dialogMaxHeight =
                (min(
                        (displayMetrics.heightPixels * 0.80).toInt(),
                        resources.getDimensionPixelSize(R.dimen.dialog_max_height)
                    ))
            view.layoutParams.height = dialogMaxHeight
        }

        // Each selection is written into the editor's delegate, which keeps the editor in step
        // with this picker.
        viewModel.selectedClassroom.observe(overriddenViewLifecycleOwner()) { selection ->
            editorViewModel.selectDelegate.setSelected(selection!!)
        }

        // The callback is bound to the lifecycle owner and is removed when that owner is
        // destroyed.
        requireActivity()
            .onBackPressedDispatcher
            .addCallback(overriddenViewLifecycleOwner()) { dismissScreen() }
    }

    fun dismissScreen() {
        // The view model handles closing the screen; nothing here closes it directly.
        viewModel.dismissRequested()
    }
}
