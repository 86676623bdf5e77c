/*
 * Draws a 4-by-3 keypad of round 88 dp keys and reports presses through three callbacks. It holds
 * no state, so the caller builds the entered text from onDigitClick and onDeleteClick. DigitKey
 * labels a PadKey and forwards its digit, and PadKey is the shared round clickable box.
 */
package renlabex.ui.settings.attendancekiosk.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import renlabex.R

/**
 * Phone-style keypad: 1 to 9, then delete, 0 and submit. Each digit key hands its digit as a
 * string to onDigitClick. The submit key is drawn only while isNextVisible and reacts only while
 * isGoVisible, so an empty entry can't be submitted.
 */
@Composable
fun NumberPad(
    onDigitClick: (String) -> Unit,
    onDeleteClick: () -> Unit,
    onNextClick: () -> Unit,
    isNextVisible: Boolean,
    isGoVisible: Boolean
) {
    Column(
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The digit rows come from fixed lists, so 1 2 3 fill the top row and 7 8 9 the third.
        listOf(listOf("1", "2", "3"), listOf("4", "5", "6"), listOf("7", "8", "9")).forEach { row ->
            Row(horizontalArrangement = Arrangement.spacedBy(24.dp)) {
                row.forEach { digit -> DigitKey(digit, onDigitClick) }
            }
        }
        // Bottom row: delete on the left, 0 in the middle, submit on the right, with the same 24
        // dp gaps as the rows above.
        Row(horizontalArrangement = Arrangement.spacedBy(24.dp)) {
            PadKey(onClick = onDeleteClick) {
                Icon(
                    painter = painterResource(R.drawable.ic_delete),
                    contentDescription = stringResource(R.string.attendance_kiosk_content_description_delete),
                    tint = colorResource(R.color.secondary_gray)
                )
            }
            DigitKey("0", onDigitClick)
            // Alpha 0 hides the submit key but keeps its 88 dp slot, so 0 stays centred. Its look
            // and its clicks are set apart: alpha follows isNextVisible, and enabled follows
            // isGoVisible.
            PadKey(
                modifier = Modifier.alpha(if (isNextVisible) 1f else 0f),
                enabled = isGoVisible,
                onClick = onNextClick
            ) {
                Icon(
                    painter = painterResource(R.drawable.ic_enter),
                    contentDescription = stringResource(R.string.attendance_kiosk_content_description_submit),
                    tint = colorResource(R.color.purple)
                )
            }
        }
    }
}

@Composable
private fun DigitKey(digit: String, onDigitClick: (String) -> Unit) {
    // Each key's lambda captures its own label, so pressing 7 calls onDigitClick("7").
    PadKey(onClick = { onDigitClick(digit) }) {
        Text(
            text = digit,
            fontSize = 40.sp,
            fontWeight = FontWeight.W500,
            color = colorResource(R.color.primary_gray)
        )
    }
}

@Composable
private fun PadKey(
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    onClick: () -> Unit,
    content: @Composable () -> Unit
) {
    // clip comes before clickable, so the press ripple is drawn inside the circle rather than the
    // square. With enabled false the box ignores taps.
    Box(
        modifier = modifier
            .size(88.dp)
            .clip(CircleShape)
            .clickable(enabled = enabled, onClick = onClick),
        contentAlignment = Alignment.Center
    ) {
        content()
    }
}
