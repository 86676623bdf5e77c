package renlabex.ui.settings.attendancekiosk.screens

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateMap
import renlabex.data.api.KioskChild

/**
 * Top bar of the kiosk dashboard: greets the parent, resets with Cancel and confirms only the
 * changed selections.
 */
@Composable
internal fun KioskTopBar(
    name: String?,
    onCancelClick: () -> Unit,
    children: List<KioskChild>,
    selections: State<Map<Long, Selection>>,
    onConfirm: (List<Pair<KioskChild, Selection>>) -> Unit,
    hasChanges: State<Boolean>,
    originalSelections: SnapshotStateMap<Long, Selection>,
) {
    KioskChildDashboardTopBarContent(
        userName = name.orEmpty(),
        onCancelClick = onCancelClick,
        children = children,
        selections = selections,
        onConfirm = onConfirm,
        hasChanges = hasChanges,
        originalSelections = originalSelections,
    )()
}
