/*
 * Handles a selection tap for one child by storing the choice in the view model. For Away, it
 * marks the child as selected, opens the absence sheet and calls onAwayClick with true. Any other
 * choice, including null, calls onAwayHideClick with false.
 */
package renlabex.ui.settings.attendancekiosk.screens

import androidx.compose.runtime.MutableState
import renlabex.data.api.KioskChild
import renlabex.ui.settings.attendancekiosk.fragments.home.AttendanceViewModel

internal class KioskChildSelectionHandler(
    private val childIdLong: Long?,
    private val attendanceViewModel: AttendanceViewModel,
    private val child: KioskChild,
    private val onAwayClick: (KioskChild, Boolean) -> Unit,
    private val onAwayHideClick: (Boolean) -> Unit,
    private val selectedChild: MutableState<KioskChild?>,
    private val showAbsenceSheet: MutableState<Boolean>,
) : (Selection?) -> Unit {
    override fun invoke(selection: Selection?) {
        // A null id turns every tap into a no-op.
        childIdLong?.let { id ->
            attendanceViewModel.setSelection(id, selection)

            // Show absence sheet when Away is selected
            if (selection == Selection.Away) {
                selectedChild.value = child
                showAbsenceSheet.value = true
                onAwayClick(child, true)
            } else {
                onAwayHideClick(false)
            }
        }
    }
}
