package renlabex.ui.settings.attendancekiosk.screens

import android.os.Bundle
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.ViewModelStoreOwner
import androidx.navigation.NavController
import renlabex.R
import renlabex.data.api.KioskChild
import renlabex.ui.settings.attendancekiosk.components.GlideImageView
import renlabex.ui.settings.attendancekiosk.fragments.home.AttendanceViewModel
import timber.log.Timber

/**
 * Turns a child's raw booking status into the segment the child starts on. Matching ignores
 * surrounding spaces and letter case, so " Sign_In " gives In. Null or blank text gives null
 * without a log, while any other unmatched text is logged as a warning and also gives null, which
 * leaves that child unselected.
 */
private fun mapStatusToSelection(raw: String?): Selection? {
    if (raw.isNullOrBlank()) return null
    return when (raw.trim().lowercase()) {
        "in", "sign_in" -> Selection.In
        "out", "sign_out" -> Selection.Out
        "away" -> Selection.Away
        else -> {
            Timber.tag("AttendanceKiosk").w("Unknown booking status: '$raw'")
            null
        }
    }
}
/**
 * Builds the check-in screen for one named person and their children. Selections and notes live in
 * the AttendanceViewModel tied to the given ViewModelStoreOwner, so they outlast this composable,
 * while originalSelections lives only in this composition. When showThankYou is true,
 * ThankYouScreen replaces everything and the absence sheet is not composed at all.
 */
@Composable
fun KioskChildDashboardScreen(
    viewModelStoreOwner: ViewModelStoreOwner,
    name: String?,
    children: List<KioskChild>,
    isEnabled: Boolean,
    showThankYou: Boolean,
    navController: NavController,
    onAwayClick: (KioskChild, Boolean) -> Unit,
    onAwayHideClick: (Boolean) -> Unit,
    onCancelClick: () -> Unit,
    onConfirm: (List<Pair<KioskChild, Selection>>) -> Unit,
) {
    val context = LocalContext.current
    val viewModel: AttendanceViewModel = hiltViewModel(viewModelStoreOwner)

    // Keyed by the child id parsed to Long, it holds the status each child had when first seen,
    // and hasChanges compares against it. A child whose id is not numeric, or whose status maps to
    // null, has no entry here.
    val originalSelections = remember { mutableStateMapOf<Long, Selection>() }

    val selections = viewModel.selections.collectAsState()

    val showAllChildren = viewModel.showAllChildren.collectAsState()

    // Supplies the absence reasons listed in the sheet, and it is empty until the flow first
    // emits.
    val configList = viewModel.configList.collectAsState(initial = emptyList())

    val notes = viewModel.notes.collectAsState()

    // The sheet state is read and written here, but KioskContent opens the sheet through the
    // getter and setter lambdas passed to it.
    var sheetVisible by remember { mutableStateOf(false) }
    var selectedChild by remember { mutableStateOf<KioskChild?>(null) }


    // Relationship types are matched as exact strings, so any other value counts as neither
    // guardian nor other.
    val hasGuardian = remember(children) { children.any { it.relationship.type == "guardian" } }
    val hasOthers = remember(children) { children.any { it.relationship.type == "other" } }


    // If no child is a guardian, every child shows whatever the toggle says. Otherwise guardian
    // children come first and, only with showAllChildren on, every non-guardian child follows in
    // its original order. Example: [other A, guardian B, other C] gives [B, A, C] with the toggle
    // on and [B] with it off.
    val visibleChildren = remember(children, showAllChildren.value) {
        val (guardianChildren, otherChildren) = children.partition { it.relationship.type == "guardian" }
        when {
            !hasGuardian -> children
            showAllChildren.value -> guardianChildren + otherChildren
            else -> guardianChildren
        }
    }
    LaunchedEffect(children) {
        // Seeds original selections only once per view. Later changes to children (for example a
        // refresh) rerun the effect but skip this, so the baseline for hasChanges stays the first
        // booking statuses seen. A view made again (back from notes) seeds the baseline anew but
        // keeps the selections the user made, held in the activity's view model.
        if (originalSelections.isEmpty()) {
            // Ids that do not parse as Long are skipped, so those children get neither a baseline
            // nor a seeded selection.
            children.forEach { child ->
                val id = child.id.toLongOrNull() ?: return@forEach
                // The booking status fills a selection only when the view model holds none for
                // that id, so a choice made before leaving for notes wins over it. The baseline
                // still records the booking status in both cases.
                mapStatusToSelection(child.bookingStatus)?.let { sel ->
                    if (id !in viewModel.selections.value) viewModel.setSelection(id, sel)
                    originalSelections[id] = sel
                }
            }
        }
    }
    // The derived state also reads originalSelections, a snapshot map, so it updates once the
    // baseline is seeded. Example: baseline {5: In} with selections {5: Out} gives true, and
    // selections {5: In} gives false.
    val hasChanges = remember(selections.value) {
        derivedStateOf {
            // if nothing in the map at all, no selection has changed
            if (selections.value.isEmpty()) return@derivedStateOf false

            selections.value.any { (id, current) ->
                originalSelections[id] != current
            }
        }
    }
    Box(modifier = Modifier.fillMaxSize()) {
        if (showThankYou) {
            ThankYouScreen()
        } else {
            // The top bar gets the selections, the baseline and hasChanges, which the confirm step
            // works from. The content gets both the full and the visible child lists along with
            // the sheet state.
            Scaffold(
                topBar = {
                    KioskTopBar(
                        name = name,
                        onCancelClick = onCancelClick,
                        children = children,
                        selections = selections,
                        onConfirm = onConfirm,
                        hasChanges = hasChanges,
                        originalSelections = originalSelections
                    )
                },
                containerColor = colorResource(id = R.color.gray_02),
                content = { innerPadding ->
                    KioskContent(
                        innerPadding = innerPadding,
                        isEnabled = isEnabled,
                        children = children,
                        visibleChildren = visibleChildren,
                        notes = notes,
                        selections = selections,
                        navController = navController,
                        viewModel = viewModel,
                        onAwayClick = onAwayClick,
                        onAwayHideClick = onAwayHideClick,
                        hasGuardian = hasGuardian,
                        hasOther = hasOthers,
                        showAllChildren = showAllChildren,
                        context = context,
                        originalSelections = originalSelections,
                        selectedChild = { selectedChild },
                        onSelectChild = { selectedChild = it },
                        sheetVisible = { sheetVisible },
                        onSetSheetVisible = { sheetVisible = it }
                    )
                }
            )
            // Placed after the Scaffold in the Box, so it draws on top of the content. Both
            // outcomes hide the sheet and call onAwayHideClick(false). Only cancel clears the
            // child's selection and selectedChild, while choosing a reason keeps selectedChild
            // set.
            AbsenceReasonSheet(
                visible = sheetVisible,
                reasons = configList.value,
                onSelect = { reason ->
                    // The chosen reason goes with the absent event as the child's note.
                    selectedChild?.id?.toLongOrNull()?.let { viewModel.setNote(it, reason) }
                    sheetVisible = false
                    onAwayHideClick(false)
                },
                onCancel = {
                    sheetVisible = false
                    onAwayHideClick(false)

                    // Revert the child to nothing (unselected)
                    selectedChild?.let { child ->
                        child.id.toLongOrNull()?.let { id ->
                            viewModel.setSelection(id, null)
                        }
                    }
                    selectedChild = null

                }
            )
        }
    }
}

/**
 * Draws one child's row with a photo, name, note button and the In/Out/Away control. The row holds
 * no state: the selection, the note flag and which segments are enabled all come from the caller,
 * and taps go back through onSelect.
 */
@Composable
internal fun ChildRow(
    child: KioskChild,
    selection: Selection?,
    notesEnabled: Boolean,
    hasNote: Boolean,
    states: ButtonStates,
    navController: NavController,
    onSelect: (Selection?) -> Unit
) {
    // A purple tint marks a child who already has a note.
    val iconTint = if (hasNote) R.color.purple else R.color.ternary_gray
    // The note button works only when the child has a selection and notes are enabled.
    val showNoteIcon = selection != null && notesEnabled
    val noteIconRes =
        if (hasNote) R.drawable.ic_note_added
        else R.drawable.ic_add_note


    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color.White, RoundedCornerShape(16.dp))
            .padding(16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The same placeholder shows while loading and on failure, and a 30dp corner on a 60dp box
        // clips the photo to a circle.
        GlideImageView(
            imageUrl = child.imageUrl,
            modifier = Modifier
                .size(60.dp)
                .clip(RoundedCornerShape(30.dp)),
            placeholder = R.drawable.add_photo_placeholder,
            error = R.drawable.add_photo_placeholder
        )
        Spacer(Modifier.width(16.dp))
        // The name takes at most 40% of the row's width and ends in an ellipsis when it is longer.
        Text(
            text = child.preferredName,
            fontSize = 32.sp,
            fontWeight = FontWeight.Medium,
            color = colorResource(R.color.primary_gray),
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
            modifier = Modifier.fillMaxWidth(0.4f)
        )
        // The weighted spacer pushes the note button and the segments to the row's right end.
        Spacer(Modifier.weight(1f))
        // Passes the child's name and the raw string id under the keys "childName" and "childId"
        // to the notes destination.
        IconButton(onClick = {
            navController.navigate(
                R.id.action_kioskHomeFragment_to_notesFragment2,
                Bundle().apply {
                    putString("childName", child.preferredName)
                    putString("childId", child.id)
                })
        }, enabled = showNoteIcon) {
            // The icon is hidden with zero alpha instead of being left out, so the row layout
            // keeps the same width. The IconButton is disabled while hidden, so it does not
            // navigate to notes.
            Icon(
                painter = painterResource(id = noteIconRes),
                contentDescription = null,
                modifier = Modifier
                    .size(32.dp)
                    .alpha(if (showNoteIcon) 1f else 0f),
                tint = colorResource(iconTint)
            )
        }
        Spacer(Modifier.width(8.dp))

        SegmentedControl(
            options = listOf("In", "Out", "Away"),
            selected = selection,
            enableIn = states.enableIn,
            enableOut = states.enableOut,
            enableAway = states.enableAway,
            onSelect = onSelect
        )
    }
}


/**
 * Option i is tied to Selection.entries[i] by position alone, so the labels must come in the
 * enum's order and there must be no more of them than there are entries. With "In", "Out", "Away",
 * each label lines up with its entry.
 */
@Composable
private fun SegmentedControl(
    options: List<String>,
    selected: Selection?,
    enableIn: Boolean,
    enableOut: Boolean,
    enableAway: Boolean,
    onSelect: (Selection?) -> Unit
) {
    Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        options.forEachIndexed { i, option ->
            val sel = Selection.entries[i]
            val isSel = selected == sel
            // Each segment takes its own enable flag, and the when is exhaustive over Selection.
            val enabled = when (sel) {
                Selection.In -> enableIn
                Selection.Out -> enableOut
                Selection.Away -> enableAway
            }

            // Equal weights give each segment the same width. A disabled segment uses the gray
            // disabled colors even when it is the selected one, so it does not show purple.
            Button(
                onClick = {
                    // tapping the active option clears the selection
                    onSelect(
                        if (isSel) null else sel
                    )
                },
                modifier = Modifier
                    .weight(1f)
                    .height(56.dp),
                enabled = enabled,
                shape = RoundedCornerShape(4.dp),
                colors = ButtonDefaults.buttonColors(
                    containerColor = if (isSel) colorResource(R.color.purple)
                    else colorResource(R.color.gray_03),
                    contentColor = if (isSel) Color.White
                    else colorResource(R.color.secondary_gray),
                    disabledContainerColor = colorResource(R.color.gray_03),
                    disabledContentColor = colorResource(R.color.gray_04),
                ),
                contentPadding = PaddingValues(0.dp)
            ) {
                Text(
                    text = option,
                    fontSize = 26.sp,
                    fontWeight = FontWeight.Medium,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis
                )
            }
        }
    }
}

/**
 * Shows the greeting, a refresh icon button and the Confirm button in one row. confirmEnabled
 * controls only Confirm, and the refresh button is always enabled.
 */
@Composable
fun HeaderBar(
    name: String?,
    confirmEnabled: Boolean,
    onCancelClick: () -> Unit,
    onConfirmClick: () -> Unit
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 24.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // A null name renders as "Hi" alone.
        Text(
            text = if (name == null) "Hi" else "Hi $name",
            fontSize = 40.sp,
            fontWeight = FontWeight.W600,
            color = colorResource(R.color.primary_gray),
            maxLines = 1,
            overflow = TextOverflow.Ellipsis
        )
        Spacer(Modifier.weight(1f))
        // The refresh icon button calls onCancelClick and has no content description.
        TextButton(
            onClick = onCancelClick,
            content = { Icon(Icons.Default.Refresh, contentDescription = null) }
        )
        // Confirm passes the tap to onConfirmClick and shows gray colors while confirmEnabled is
        // false.
        Button(
            onClick = onConfirmClick,
            shape = RoundedCornerShape(4.dp),
            modifier = Modifier.height(56.dp),
            enabled = confirmEnabled,
            colors = ButtonDefaults.buttonColors(
                containerColor = colorResource(R.color.purple),
                contentColor = colorResource(R.color.white),
                disabledContainerColor = colorResource(R.color.gray_03),
                disabledContentColor = colorResource(R.color.gray_04),
            ),
            content = { Text("Confirm") }
        )
    }
}
