/*
 * Shows a right-edge panel over a dimmed full-screen overlay where the user picks one reason
 * string or backs out. The sheet keeps no state except the list's scroll position. Picking a
 * reason only reports it through onSelect, and cancelling only calls onCancel, so the caller must
 * set visible to false to hide the sheet. The panel stacks a title at the top, a scrolling column
 * of reason buttons in the middle and a cancel label at the bottom.
 */
package renlabex.ui.settings.attendancekiosk.screens

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import renlabex.R

@Composable
fun AbsenceReasonSheet(
    visible: Boolean,
    reasons: List<String>,
    onSelect: (String) -> Unit,
    onCancel: () -> Unit,
) {
    // The offset lambda returns the full width, so the content starts one width to the right and
    // slides in from off screen, taking 50 ms each way. The dimmed overlay is inside this block
    // too, so it slides along with the panel instead of fading.
    AnimatedVisibility(
        visible = visible,
        enter = slideInHorizontally(animationSpec = tween(50)) { it },
        exit = slideOutHorizontally(animationSpec = tween(50)) { it }
    ) {
        // Taps on the overlay outside the panel call onCancel. CenterEnd pins the panel to the
        // right edge.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(colorResource(id = R.color.overlay))
                .clickable(onClick = onCancel),
            contentAlignment = Alignment.CenterEnd
        ) {
            // The panel takes half the screen width and the full height.
            Column(
                modifier = Modifier
                    .fillMaxWidth(0.5f)
                    .fillMaxHeight()
                    .background(colorResource(id = R.color.white))
                    .padding(24.dp),
                verticalArrangement = Arrangement.SpaceBetween,
                horizontalAlignment = Alignment.Start,
            ) {
                // The line height is 42 × 1.1 = 46.2 sp, which adds a little space between lines
                // when the title wraps.
                Text(
                    stringResource(R.string.absence_reason),
                    color = colorResource(R.color.secondary_gray),
                    fontSize = 42.sp,
                    fontWeight = FontWeight.W600,
                    lineHeight = 42.sp * 1.1f
                )
                Spacer(Modifier.height(24.dp))
                // weight(1f) gives the list all the height left after the title, the spacers and
                // cancel. verticalScroll lets a long list scroll inside that area, so cancel stays
                // on screen. An empty list leaves a blank gap.
                Column(
                    modifier = Modifier
                        .weight(1f)
                        .verticalScroll(rememberScrollState()),
                    verticalArrangement = Arrangement.spacedBy(24.dp)
                ) {
                    // Each string is both the button label and the value passed to onSelect.
                    // Duplicate strings produce separate buttons that report the same value.
                    reasons.forEach { reason ->
                        Button(
                            onClick = { onSelect(reason) },
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(56.dp),
                            colors = ButtonDefaults.buttonColors(
                                containerColor = colorResource(R.color.gray_03),
                                contentColor = colorResource(R.color.secondary_gray)
                            ),
                            shape = RoundedCornerShape(4.dp)
                        ) {
                            Text(reason, fontSize = 26.sp, fontWeight = FontWeight.Medium)
                        }
                    }
                }
                Spacer(Modifier.height(12.dp))
                // This label calls the same onCancel as tapping the overlay.
                Text(
                    text = stringResource(R.string.cancel),
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable(onClick = onCancel),
                    color = colorResource(R.color.purple),
                    fontSize = 28.sp,
                    fontWeight = FontWeight.W600,
                    textAlign = TextAlign.Left
                )
            }
        }
    }
}
