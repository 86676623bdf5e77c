/*
 * Either a ColorInt or a ColorRes, so when branches are exhaustive.
 */
package renlabex.ui.cell

sealed class ColorSource
