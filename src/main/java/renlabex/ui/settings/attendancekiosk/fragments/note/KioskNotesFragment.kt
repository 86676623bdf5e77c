package renlabex.ui.settings.attendancekiosk.fragments.note

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.fragment.findNavController
import dagger.hilt.android.AndroidEntryPoint
import renlabex.ui.settings.attendancekiosk.fragments.home.AttendanceViewModel
import renlabex.ui.settings.attendancekiosk.screens.KioskNotesScreen
import renlabex.ui.theme.AppTheme

/**
 * Edits the note of one child. The child comes in the arguments the dashboard row puts in its
 * Bundle ("childName", "childId"); the note goes into the activity-scoped AttendanceViewModel, where
 * the dashboard reads it when it confirms.
 */
@AndroidEntryPoint
class KioskNotesFragment : Hilt_KioskNotesFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposeView(requireContext()).apply {
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                val attendanceViewModel = hiltViewModel<AttendanceViewModel>(requireActivity())
                val notes by attendanceViewModel.notes.collectAsState()
                val childName = arguments?.getString("childName").orEmpty()
                // Kiosk child ids are numeric strings; the notes map is keyed by their Long value.
                val childId = arguments?.getString("childId")?.toLongOrNull()

                AppTheme {
                    KioskNotesScreen(
                        name = childName,
                        initialText = childId?.let { notes[it] }.orEmpty(),
                        onCancel = { findNavController().popBackStack() },
                        onSave = { text ->
                            childId?.let { attendanceViewModel.setNote(it, text) }
                            findNavController().popBackStack()
                        }
                    )
                }
            }
        }
    }
}
