/*
 * Lays out a left-aligned column of white text: a large service name above a dimmer date-and-time
 * line. The caller sets the column's width as a fraction of its parent and sets where the two
 * texts sit vertically. The preview shows it bottom-aligned at 45% width on a landscape canvas.
 */
package renlabex.ui.settings.attendancekiosk.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.unit.times
import renlabex.R
import renlabex.ui.theme.AppTheme

/**
 * Because fillMaxWidth comes before padding, a widthFraction of 0.45f takes 45% of the incoming
 * maximum width, and the 24 dp padding is then taken from inside that width.
 */
@Composable
fun DetailsPanelContent(
    widthFraction: Float,
    arrangement: Arrangement.Vertical,
    serviceName: String,
    dateAndTime: String,
) {
    Column(
        modifier = Modifier
            .fillMaxHeight()
            .fillMaxWidth(widthFraction)
            .padding(24.dp),
        verticalArrangement = arrangement,
        horizontalAlignment = Alignment.Start
    ) {
        // The name wraps to at most three lines with a 44 sp line height (1.1 × 40); text past the
        // third line is cut off.
        Text(
            text = serviceName,
            color = colorResource(R.color.white),
            fontSize = 40.sp,
            fontWeight = FontWeight.W600,
            lineHeight = 1.1f * 40.sp,
            maxLines = 3
        )
        // The fixed 8 dp gap keeps the two texts apart even when the arrangement packs them
        // together, as Arrangement.Bottom does.
        Spacer(modifier = Modifier.height(8.dp))
        // Alpha 0.7 on the white resource dims this secondary line, and a 1.3 line height gives
        // 31.2 sp lines at 24 sp.
        Text(
            text = dateAndTime,
            color = colorResource(R.color.white).copy(alpha = 0.7f),
            fontSize = 24.sp,
            fontWeight = FontWeight.W400,
            lineHeight = 1.3f * 24.sp
        )
    }
}

@Preview(name = "Pixel 6 Landscape", device = "spec:width=914dp,height=412dp,dpi=420")
@Composable
private fun PreviewDetailsPanelContent() {
    val sampleServiceName = "Sample Centre, Weekends, Afternoon"
    val sampleDateAndTime = "Sat, 07 Jun 3:00 PM - 6:00 PM"

    AppTheme {
        DetailsPanelContent(
            widthFraction = 0.45f,
            arrangement = Arrangement.Bottom,
            serviceName = sampleServiceName,
            dateAndTime = sampleDateAndTime
        )
    }
}
