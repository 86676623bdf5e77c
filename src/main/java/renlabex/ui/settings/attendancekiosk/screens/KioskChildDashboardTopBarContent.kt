/*
 * Renders the kiosk header and, on confirm, reports only the children whose current selection
 * differs from the one stored in originalSelections. The confirm button's enabled state comes from
 * hasChanges. The list of changed children is worked out from selections and originalSelections at
 * the moment of the click, not when the header is composed.
 */
package renlabex.ui.settings.attendancekiosk.screens

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateMap
import renlabex.data.api.KioskChild

internal class KioskChildDashboardTopBarContent(
    private val userName: String,
    private val onCancelClick: () -> Unit,
    private val children: List<KioskChild>,
    private val selections: State<Map<Long, Selection>>,
    private val onConfirm: (List<Pair<KioskChild, Selection>>) -> Unit,
    private val hasChanges: State<Boolean>,
    private val originalSelections: SnapshotStateMap<Long, Selection>,
) {
    @Composable
    operator fun invoke() {
        HeaderBar(
            name = userName,
            confirmEnabled = hasChanges.value,
            onCancelClick = onCancelClick,
            onConfirmClick = {
                // Get children whose selections have changed from original
                val changedChildren = children.mapNotNull { child ->
                    val childId = child.id.toLongOrNull() ?: return@mapNotNull null
                    val newSelection = selections.value[childId]
                    val oldSelection = originalSelections[childId]
                    // A null new selection is never reported, so a cleared choice is not sent. For
                    // example, original Away and new null gives no pair.
                    if (newSelection != null && newSelection != oldSelection) {
                        child to newSelection
                    } else null
                }
                onConfirm(changedChildren)
            },
        )
    }
}
