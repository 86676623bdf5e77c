/*
 * Shows a read-only entry box: a white card at 60% of the parent's width, with the text centred in
 * large type. When content is empty, the placeholder is shown in a lighter grey, so one Text
 * covers both states.
 */
package renlabex.ui.settings.attendancekiosk.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import renlabex.R

/**
 * Read-only display of what was typed on the NumberPad. The placeholder, when given, shows while
 * content is empty; hasCardBorder draws a thin border around the card.
 */
@Composable
fun CommonInputField(
    content: String,
    placeholder: String? = null,
    hasCardBorder: Boolean = false
) {
    // fillMaxWidth(0.6f) takes 60% of the available width, so a 1000 dp wide parent gives a 600 dp
    // card. heightIn only sets a 72 dp floor, and the card may grow taller.
    Card(
        modifier = Modifier
            .fillMaxWidth(0.6f)
            .heightIn(min = 72.dp),
        shape = RoundedCornerShape(8.dp),
        colors = CardDefaults.cardColors(containerColor = colorResource(R.color.white)),
        border = if (hasCardBorder) BorderStroke(1.dp, colorResource(R.color.gray_03)) else null
    ) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(min = 72.dp)
                .padding(horizontal = 16.dp, vertical = 8.dp),
            contentAlignment = Alignment.Center
        ) {
            // With content "" and placeholder null, orEmpty() yields "", so the card is blank
            // instead of failing on null. maxLines = 1 keeps a long entry on one line, and the
            // overflow is clipped.
            Text(
                text = content.ifEmpty { placeholder.orEmpty() },
                fontSize = 40.sp,
                fontWeight = FontWeight.W500,
                textAlign = TextAlign.Center,
                maxLines = 1,
                color = colorResource(if (content.isEmpty()) R.color.ternary_gray else R.color.primary_gray)
            )
        }
    }
}
