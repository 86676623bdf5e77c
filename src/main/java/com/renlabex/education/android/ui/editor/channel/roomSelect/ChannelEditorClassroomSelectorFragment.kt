package com.renlabex.education.android.ui.editor.channel.roomSelect

import android.os.Bundle
import android.util.DisplayMetrics
import android.view.View
import androidx.activity.addCallback
import androidx.fragment.app.viewModels
import androidx.hilt.navigation.fragment.hiltNavGraphViewModels
import androidx.navigation.fragment.navArgs
import com.renlabex.common.android.data.analytics.Screen
import com.renlabex.education.android.R
import com.renlabex.education.android.ui.editor.channel.ChannelEditorViewModel
import com.renlabex.education.android.ui.editor.channel.ChannelEditorViewModelImpl
import dagger.hilt.android.AndroidEntryPoint
import kotlin.math.min

/**
 * This screen shows a list of classrooms/rooms and allows the user to select one of them.
 */
@AndroidEntryPoint
class ChannelEditorClassroomSelectorFragment :
  BaseChannelEditorClassroomSelectorFragment<ChannelEditorClassroomSelectorViewModel>() {

  private val args by navArgs<ChannelEditorClassroomSelectorFragmentArgs>()

  /**
   * This view model is scoped to the fragment, so its state starts fresh each time this screen is
   * created.
   */
  override val viewModel: ChannelEditorClassroomSelectorViewModel by viewModels<ChannelEditorClassroomSelectorViewModelImpl>()

  // When a classroom is selected, this editor VM is used to store the value
  private val editorViewModel: ChannelEditorViewModel by hiltNavGraphViewModels<ChannelEditorViewModelImpl>(R.id.channel_editor_navigation)

  override val screenName = Screen.ChannelEditorClassroomSelector

  // region View Lifecycle

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    if (args.nestedInDialog) {
      // Limit the height to 80% of the screen, capped at the dialog's maximum height.
      @Suppress("DEPRECATION") val displayMetrics = DisplayMetrics()
      @Suppress("DEPRECATION") requireActivity().windowManager.defaultDisplay
        .getMetrics(displayMetrics)
      val screenHeight: Int = displayMetrics.heightPixels
      // For example, a 2000-pixel-tall screen gives 1600 pixels. The smaller of this value and the
      // dialog maximum is used.
      val restOfScreenHeight = (screenHeight * 0.8).toInt()
      val maxDialogHeight = resources.getDimensionPixelSize(R.dimen.dialog_max_height)
      view.layoutParams.height = min(restOfScreenHeight, maxDialogHeight)
    }

    // Each selection is written to the editor view model. That view model is scoped to the channel
    // editor graph, so the value outlives this fragment.
    viewModel.selectedClassroom.observe(overriddenViewLifecycleOwner()) { selectedClassroom ->
      editorViewModel.selectDelegate.setSelected(selectedClassroom!!)
    }

    // Back presses go through the view model's dismissal instead of the default pop. The callback
    // is tied to the view lifecycle owner, so it is removed when the view is destroyed.
    requireActivity().onBackPressedDispatcher.addCallback(overriddenViewLifecycleOwner()) {
      dismissScreen()
    }
  }

  // endregion

  // region Events

  fun dismissScreen() {
    viewModel.dismissRequested()
  }

  // endregion
}
