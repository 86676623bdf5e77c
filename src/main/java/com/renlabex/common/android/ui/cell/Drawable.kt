/*
 * Image source backed by a drawable resource with optional tint.
 */
package com.renlabex.common.android.ui.cell

import androidx.annotation.DrawableRes

data class Drawable(@DrawableRes val drawableResId: Int, val tintColor: ColorSource? = null) : ImageSource()
