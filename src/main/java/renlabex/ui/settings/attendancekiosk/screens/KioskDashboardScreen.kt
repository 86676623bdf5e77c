/*
 * Splits the screen between the centre's details panel and the child list, and owns one piece of
 * state: whether the absence sheet is open. That flag is written only through the two callbacks
 * passed to KioskChildDashboardScreen. It is read here to lay a dimming box over the panel. Every
 * other input is passed through, with isLoading inverted into isEnabled.
 */
package renlabex.ui.settings.attendancekiosk.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.lifecycle.ViewModelStoreOwner
import androidx.navigation.NavController
import renlabex.R
import renlabex.data.api.KioskChild
import renlabex.ui.settings.attendancekiosk.components.DetailsPanel

/**
 * The signed-in parent's screen: the centre's name and the time on the left, the children the
 * parent may sign for on the right. While the absence sheet is open, the left panel is dimmed like
 * the list behind the sheet.
 */
@Composable
fun KioskDashboardScreen(
    viewModelStoreOwner: ViewModelStoreOwner,
    parentName: String?,
    centerName: String,
    isLoading: Boolean,
    currentDateTime: String,
    showThankYou: Boolean,
    logoutClick: () -> Unit,
    children: List<KioskChild>,
    onConfirm: (List<Pair<KioskChild, Selection>>) -> Unit,
    navController: NavController,
) {
    // remember keeps the flag across recompositions but not after leaving the composition or
    // across a configuration change. It starts false, so the panel begins undimmed.
    var absenceSheetVisible by remember { mutableStateOf(false) }

    Row(modifier = Modifier.fillMaxSize()) {
        // The weights 0.35 and 0.65 sum to 1, so on a 1000px-wide row the panel gets 350px and the
        // list gets 650px.
        Box(
            modifier = Modifier
                .fillMaxHeight()
                .weight(0.35f)
        ) {
            DetailsPanel(
                background = painterResource(R.drawable.bg_landscape),
                modifier = Modifier.fillMaxSize(),
                starAlignment = Alignment.BottomEnd,
                heightFraction = 0.5f,
                widthFraction = 0.8f,
                contentWidth = 1f,
                duckAlignment = Alignment.BottomStart,
                serviceName = centerName,
                currentTimeDate = currentDateTime
            )
            if (absenceSheetVisible) {
                // matchParentSize gives the dimming box the size of the panel's Box without taking
                // part in measuring it. Because it is declared after DetailsPanel, it draws on
                // top. The overlay colour is used at full strength here, unlike the 0.3 alpha of
                // the loading overlay in KioskContent.
                Box(
                    modifier = Modifier
                        .matchParentSize()
                        .background(colorResource(id = R.color.overlay))
                )
            }
        }
        Box(
            modifier = Modifier
                .fillMaxHeight()
                .weight(0.65f)
        ) {
            // Both sheet callbacks only copy the visible flag, and onAwayClick ignores its child.
            // Cancel maps straight to logoutClick.
            KioskChildDashboardScreen(
                viewModelStoreOwner = viewModelStoreOwner,
                name = parentName,
                children = children,
                isEnabled = !isLoading,
                showThankYou = showThankYou,
                navController = navController,
                onAwayClick = { _, visible -> absenceSheetVisible = visible },
                onAwayHideClick = { visible -> absenceSheetVisible = visible },
                onCancelClick = logoutClick,
                onConfirm = onConfirm,
            )
        }
    }
}
