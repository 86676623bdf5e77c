/*
 * Vertical brush running top to bottom between two fixed colours.
 */
package renlabex.ui

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color

fun backgroundGradient(): Brush = Brush.verticalGradient(
  listOf(Color(0, 178, 210), Color(0, 131, 184))
)
