/*
 * Composes one row of the kiosk child list for a given index, working out its display state from
 * shared snapshot state. It reads the child's note from notesMap, the current choice from
 * selections and the baseline from originalSelections. It then passes these to ChildRow together
 * with a remembered selection handler. Because the State values are read inside this composable,
 * the row recomposes when those maps change.
 */
package renlabex.ui.settings.attendancekiosk.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.navigation.NavController
import renlabex.data.api.KioskChild
import renlabex.ui.settings.attendancekiosk.fragments.home.AttendanceViewModel

internal class KioskChildItemContent(
    private val items: List<KioskChild>,
    private val originalSelections: SnapshotStateMap<Long, Selection>,
    private val navController: NavController,
    private val attendanceViewModel: AttendanceViewModel,
    private val onAwayClick: (KioskChild, Boolean) -> Unit,
    private val onAwayHideClick: (Boolean) -> Unit,
    private val notesMap: State<Map<Long, String>>,
    private val selections: State<Map<Long, Selection>>,
    private val selectedChild: MutableState<KioskChild?>,
    private val showAbsenceSheet: MutableState<Boolean>,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val child = items[index]
        // An id that fails to parse gives null here. That yields no note, a null selection and a
        // null original, so hasChanged is false.
        val childIdLong = child.id.toLongOrNull()

        // Check if child has a non-blank note
        val hasNote = childIdLong?.let { id ->
            notesMap.value[id]?.isNotBlank() == true
        } ?: false

        // Current selection for this child
        val rawSelection = childIdLong?.let { id -> selections.value[id] }
        val originalSelection = childIdLong?.let { id -> originalSelections[id] }
        val states = ButtonStates.fromSelection(rawSelection)
        // Notes are enabled only once the current selection differs from the baseline. For
        // example, original null and current Away gives true, while equal values give false.
        val hasChanged = originalSelection != rawSelection

        // The handler is rebuilt only when one of these keys changes. Otherwise the same instance
        // is reused across recompositions.
        val onSelectionHandler = remember(childIdLong, attendanceViewModel, child, onAwayClick, onAwayHideClick) {
            KioskChildSelectionHandler(
                childIdLong = childIdLong,
                attendanceViewModel = attendanceViewModel,
                child = child,
                onAwayClick = onAwayClick,
                onAwayHideClick = onAwayHideClick,
                selectedChild = selectedChild,
                showAbsenceSheet = showAbsenceSheet,
            )
        }

        ChildRow(
            child = child,
            selection = rawSelection,
            notesEnabled = hasChanged,
            hasNote = hasNote,
            states = states,
            navController = navController,
            onSelect = onSelectionHandler,
        )
    }
}
