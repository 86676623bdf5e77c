/*
 * Renders the attendance kiosk's child dashboard from state supplied by the caller. While loading,
 * only a dimmed overlay with a progress spinner is drawn. Otherwise the screen shows either a
 * message that there are no children, or a lazy list with one KioskChildItemContent row per
 * displayed child. That list can end with a ShowAllChildrenToggle. The notes, selections,
 * selected-child and absence-sheet state are passed unchanged into each row, so the rows and this
 * screen read and write the same state objects.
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
import androidx.compose.runtime.MutableState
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
 * Built with the current data and callbacks, then called like a function inside a composable. The
 * instance keeps no state of its own, so a new one can be built on every recomposition.
 */
@Suppress("FunctionNaming")
class KioskChildDashboardScreenContent(
    private val loading: Boolean,
    private val children: List<KioskChild>,
    private val displayedChildren: List<KioskChild>,
    private val notesMap: State<Map<Long, String>>,
    private val selections: State<Map<Long, Selection>>,
    private val navController: NavController,
    private val attendanceViewModel: AttendanceViewModel,
    private val onAwayClick: (KioskChild, Boolean) -> Unit,
    private val onAwayHideClick: (Boolean) -> Unit,
    private val hasAdmins: Boolean,
    private val hasNonAdmins: Boolean,
    private val showAllChildren: State<Boolean>,
    private val context: Context,
    private val originalSelections: SnapshotStateMap<Long, Selection>,
    private val selectedChild: MutableState<KioskChild?>,
    private val showAbsenceSheet: MutableState<Boolean>
) {
    /**
     * Takes the padding from the enclosing scaffold and applies it before a fixed 16dp inner
     * padding.
     */
    @Composable
    operator fun invoke(padding: PaddingValues) {
        // The loading and not-loading branches test the same flag, so exactly one of them renders
        // per composition.
        if (!loading) {
            // The empty check uses the full children list, not displayedChildren. If children has
            // entries but displayedChildren is empty, the list renders with no rows, and the
            // message does not appear.
            if (children.isNotEmpty()) {
                LazyColumn(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(colorResource(id = R.color.gray_02))
                        .padding(padding)
                        .padding(16.dp),
                    verticalArrangement = Arrangement.spacedBy(16.dp)
                ) {
                    // Rows are keyed by position only. Each row gets the whole displayedChildren
                    // list plus its index, and is invoked with the LazyItemScope receiver.
                    items(displayedChildren.size) { index ->
                        KioskChildItemContent(
                            items = displayedChildren,
                            originalSelections = originalSelections,
                            navController = navController,
                            attendanceViewModel = attendanceViewModel,
                            onAwayClick = onAwayClick,
                            onAwayHideClick = onAwayHideClick,
                            notesMap = notesMap,
                            selections = selections,
                            selectedChild = selectedChild,
                            showAbsenceSheet = showAbsenceSheet
                        )(this, index)
                    }

                    // The show-all toggle appears only when the children include both admin and
                    // non-admin groups. With just one group, the toggle would change nothing.
                    if (hasAdmins && hasNonAdmins) {
                        item {
                            ShowAllChildrenToggle(
                                context = context,
                                attendanceViewModel = attendanceViewModel,
                                showAllChildren = showAllChildren
                            )(this)
                        }
                    }
                }
            } else {
                // Shown only once loading has finished and there are no children at all.
                ContainerMessage(
                    message = stringResource(R.string.there_are_no_children_you_can_sign_for_booked_today),
                )
            }
        }

        // loading overlay that swallows touches
        if (loading) {
            // Fills the screen and draws the overlay colour at 30% alpha over whatever is beneath
            // it.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(colorResource(id = R.color.overlay).copy(alpha = 0.3f))
                    .clickable(enabled = false) {},
                contentAlignment = Alignment.Center
            ) {
                // The white background with 8dp padding keeps the spinner visible against the
                // dimmed overlay.
                CircularProgressIndicator(
                    modifier = Modifier
                        .background(Color.White)
                        .padding(8.dp)
                )
            }
        }
    }
}
