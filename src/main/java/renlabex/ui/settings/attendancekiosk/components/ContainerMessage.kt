/*
 * Shows one message in the middle of all the space it is given, as medium-weight 24 sp gray text.
 */
package renlabex.ui.settings.attendancekiosk.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.unit.times
import renlabex.R

@Composable
fun ContainerMessage(
    message: String
) {
    // The Box fills its parent, so Alignment.Center puts the column in the middle both vertically
    // and horizontally.
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        Column(
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Line height is 1.1 times the font size, so 24 sp text gets 26.4 sp lines.
            // TextAlign.Center keeps wrapped lines centred inside the 24 dp padding.
            Text(
                text = message,
                modifier = Modifier.padding(24.dp),
                fontSize = 24.sp,
                fontWeight = FontWeight.W500,
                lineHeight = 1.1f * 24.sp,
                textAlign = TextAlign.Center,
                color = colorResource(R.color.dark_gray)
            )
        }
    }
}
