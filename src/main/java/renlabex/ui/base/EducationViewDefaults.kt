/*
 * Supplies fixed color, drawable and dimension resource IDs through ViewDefaults, so shared views
 * take their placeholder, accent, error and list row height styling from one object.
 */
package renlabex.ui.base

import renlabex.R
import renlabex.ui.ViewDefaults

object EducationViewDefaults : ViewDefaults {
    override val mediaPlaceholderColorResId: Int = R.color.media_placeholder
    override val circleMediaPlaceholderResId: Int = R.drawable.circle_media_placeholder
    override val accentColorResId: Int = R.color.brand
    override val errorColorResId: Int = R.color.error
    override val singleLineItemHeightResId: Int = R.dimen.single_line_cell_height
    override val twoLineItemHeightResId: Int = R.dimen.two_line_cell_height
    override val threeLineItemHeightResId: Int = R.dimen.three_line_cell_height
}
