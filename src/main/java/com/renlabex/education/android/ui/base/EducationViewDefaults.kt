/*
 * Supplies this app's colour, drawable and dimension resource IDs to shared UI code through the
 * ViewDefaults interface.
 */
package com.renlabex.education.android.ui.base

import com.renlabex.common.android.R
import com.renlabex.common.android.ui.ViewDefaults

/**
 * Each getter returns a resource ID, not a resolved value. The media placeholder colour comes from
 * the common library's R, and every other value comes from this app's own resources.
 */
object EducationViewDefaults : ViewDefaults {
    override val mediaPlaceholderColorResId: Int
        get() = R.color.media_placeholder

    override val circleMediaPlaceholderResId: Int
        get() = com.renlabex.education.android.R.drawable.circle_media_placeholder

    override val accentColorResId: Int
        get() = com.renlabex.education.android.R.color.education_blue

    override val errorColorResId: Int
        get() = com.renlabex.education.android.R.color.error

    override val singleLineItemHeightResId: Int
        get() = com.renlabex.education.android.R.dimen.single_line_cell_height

    override val twoLineItemHeightResId: Int
        get() = com.renlabex.education.android.R.dimen.two_line_cell_height

    override val threeLineItemHeightResId: Int
        get() = com.renlabex.education.android.R.dimen.three_line_cell_height
}
