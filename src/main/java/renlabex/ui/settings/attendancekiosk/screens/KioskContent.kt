/*
 * Renders the dashboard body from state the caller owns: the view model's selection and note maps,
 * the snapshot of original selections, and the callbacks for the absence sheet. Each row looks up
 * its child by the Long form of the id. A tap writes back only through viewModel.setSelection, so
 * a row changes once the view model publishes a new map. Picking Away raises the sheet through
 * three callbacks, and any other pick reports the sheet hidden.
 */
package renlabex.ui.settings.attendancekiosk.screens

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import renlabex.R
import renlabex.data.api.KioskChild
import renlabex.ui.settings.attendancekiosk.components.ContainerMessage
import renlabex.ui.settings.attendancekiosk.fragments.home.AttendanceViewModel

/**
 * The list of the kiosk dashboard: one row per visible child, then the toggle for the other
 * children when the parent is guardian of some and may only sign for the others. While not
 * enabled (loading), an overlay swallows every touch.
 */
@Composable
internal fun KioskContent(
    innerPadding: PaddingValues,
    isEnabled: Boolean,
    children: List<KioskChild>,
    visibleChildren: List<KioskChild>,
    notes: State<Map<Long, String>>,
    selections: State<Map<Long, Selection>>,
    navController: NavController,
    viewModel: AttendanceViewModel,
    onAwayClick: (KioskChild, Boolean) -> Unit,
    onAwayHideClick: (Boolean) -> Unit,
    hasGuardian: Boolean,
    hasOther: Boolean,
    showAllChildren: State<Boolean>,
    context: Context,
    originalSelections: SnapshotStateMap<Long, Selection>,
    selectedChild: () -> KioskChild?,
    onSelectChild: (KioskChild?) -> Unit,
    sheetVisible: () -> Boolean,
    onSetSheetVisible: (Boolean) -> Unit,
) {
    // Nothing is listed while loading, so a stale "no children" message never flashes.
    if (isEnabled) {
        // Emptiness is judged on children, not visibleChildren, so if every child is hidden the
        // list still shows and holds only the toggle.
        if (children.isNotEmpty()) {
            // The background comes before the paddings, so the gray also fills the innerPadding
            // area. Each edge is inset by innerPadding plus 16dp.
            LazyColumn(
                modifier = Modifier
                    .fillMaxSize()
                    .background(colorResource(id = R.color.gray_02))
                    .padding(innerPadding)
                    .padding(16.dp),
                verticalArrangement = Arrangement.spacedBy(16.dp)
            ) {
                items(visibleChildren) { child ->
                    // A non-numeric id gets no selection, note or change.
                    val childId = child.id.toLongOrNull()
                    // Reading selections.value here subscribes this row, so it recomposes whenever
                    // the map changes.
                    val selection = childId?.let { selections.value[it] }
                    // originalSelections is a snapshot map, so its reads are observed too. An id
                    // with neither an original nor a current entry gives null for both, which
                    // keeps notes off.
                    val originalSelection = childId?.let { originalSelections[it] }
                    // In hasNote, == true turns a null (a non-numeric id or no note) into false,
                    // and a note of only whitespace counts as none.
                    ChildRow(
                        child = child,
                        selection = selection,
                        // A note goes with a changed selection only, as only those are confirmed.
                        notesEnabled = selection != originalSelection,
                        hasNote = childId?.let { notes.value[it]?.isNotBlank() } == true,
                        states = ButtonStates.fromSelection(selection),
                        navController = navController,
                        onSelect = { newSelection ->
                            childId?.let { id ->
                                viewModel.setSelection(id, newSelection)
                                // Away asks for a reason in the absence sheet.
                                if (newSelection == Selection.Away) {
                                    // The child is passed up first. Then both the local sheet flag
                                    // and the caller's flag are set to true, and
                                    // KioskDashboardScreen uses the caller's flag to dim its left
                                    // panel.
                                    onSelectChild(child)
                                    onSetSheetVisible(true)
                                    onAwayClick(child, true)
                                } else {
                                    // Runs for every non-Away pick, even when the child was not
                                    // Away before, and passes false to the caller's flag.
                                    onAwayHideClick(false)
                                }
                            }
                        }
                    )
                }

                // Only a mixed list has other children to show or hide.
                if (hasGuardian && hasOther) {
                    item {
                        // ShowAllChildrenToggle returns a function that is called at once with
                        // this item's LazyItemScope.
                        ShowAllChildrenToggle(
                            context = context,
                            attendanceViewModel = viewModel,
                            showAllChildren = showAllChildren
                        )(this)
                    }
                }
            }
        } else {
            ContainerMessage(
                message = stringResource(R.string.there_are_no_children_you_can_sign_for_booked_today)
            )
        }
    } else {
        // copy(alpha = 0.3f) replaces the overlay colour's own alpha, so this box is 30% opaque
        // whatever alpha the resource holds.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(colorResource(id = R.color.overlay).copy(alpha = 0.3f))
                .clickable(enabled = false) {},
            contentAlignment = Alignment.Center
        ) {
            // The white background is applied before the padding, so it fills an 8dp margin around
            // the spinner.
            CircularProgressIndicator(
                modifier = Modifier
                    .background(Color.White)
                    .padding(8.dp)
            )
        }
    }
}
