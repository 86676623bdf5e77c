/*
 * Composable helpers that read the current window size class, so callers can branch on compact
 * width.
 */
package renlabex.ui

import androidx.compose.material3.adaptive.currentWindowAdaptiveInfo
import androidx.compose.runtime.Composable
import androidx.window.core.layout.WindowSizeClass
import androidx.window.core.layout.WindowWidthSizeClass

@Composable
fun sizeClass(): WindowSizeClass = currentWindowAdaptiveInfo().windowSizeClass

@Composable
fun hasCompactWidth(): Boolean =
  sizeClass().windowWidthSizeClass == WindowWidthSizeClass.COMPACT
