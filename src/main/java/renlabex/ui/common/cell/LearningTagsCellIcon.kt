/*
 * Draws the learning-tag removal icon so it fills all available space, tinted with grey_02. It has
 * no content description, so accessibility services treat it as decorative.
 */
package renlabex.ui.common.cell

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import renlabex.R

@Composable
internal fun LearningTagsCellIcon() =
    Icon(
        painter = painterResource(R.drawable.ic_remove_learning_tag),
        contentDescription = null,
        modifier = Modifier.fillMaxSize(),
        tint = colorResource(R.color.grey_02)
    )
