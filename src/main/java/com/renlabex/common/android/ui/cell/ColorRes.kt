/*
 * Wraps a color resource id, which is resolved against a Context when applied.
 */
package com.renlabex.common.android.ui.cell

data class ColorRes(@androidx.annotation.ColorRes val colorResId: Int) : ColorSource()
