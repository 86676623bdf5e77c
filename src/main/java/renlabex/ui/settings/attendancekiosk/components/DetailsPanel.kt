/*
 * Renders a layered panel in a Box, where later children draw above earlier ones: a cropped
 * background fills the box, then a half-transparent sidebar graphic sized by fractions of the box,
 * then a padded duck icon, and finally DetailsPanelContent on top. The two alignments place the
 * sidebar and the duck independently, and the service name and date-time string are passed through
 * unchanged to DetailsPanelContent.
 */
package renlabex.ui.settings.attendancekiosk.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import renlabex.R

@Composable
fun DetailsPanel(
    background: Painter,
    modifier: Modifier,
    starAlignment: Alignment,
    heightFraction: Float,
    widthFraction: Float,
    contentWidth: Float,
    duckAlignment: Alignment,
    serviceName: String,
    currentTimeDate: String
) {
    Box(modifier = modifier, contentAlignment = Alignment.TopStart) {
        // matchParentSize takes the Box's size after the other children are measured, so the
        // background never enlarges the panel; Crop fills it without empty bands.
        Image(
            painter = background,
            contentDescription = null,
            modifier = Modifier.matchParentSize(),
            contentScale = ContentScale.Crop
        )
        // Fractions scale the incoming constraints, e.g. heightFraction 0.5 in an 800dp-tall box
        // caps the height at 400dp; Fit then keeps the image's aspect ratio within that area.
        Image(
            painter = painterResource(R.drawable.fg_sidebar),
            contentDescription = null,
            modifier = Modifier
                .fillMaxHeight(heightFraction)
                .fillMaxWidth(widthFraction)
                .align(starAlignment),
            contentScale = ContentScale.Fit,
            alpha = 0.50f
        )
        Image(
            painter = painterResource(R.drawable.ic_duck),
            contentDescription = null,
            modifier = Modifier
                .padding(horizontal = 36.dp, vertical = 38.dp)
                .align(duckAlignment),
            contentScale = ContentScale.Crop
        )

        // Drawn last so the text sits above all three images; its width fraction comes from
        // contentWidth, not the sidebar's widthFraction.
        DetailsPanelContent(
            widthFraction = contentWidth,
            arrangement = Arrangement.Top,
            serviceName = serviceName,
            dateAndTime = currentTimeDate
        )
    }
}
