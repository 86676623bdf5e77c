/*
 * Holds the scale, minimum scale, optional center point and size to restore.
 */
package renlabex.ui.media.show

import android.graphics.PointF
import renlabex.utility.Size

data class RestoringState(
    val scale: Float,
    val minScale: Float,
    val center: PointF?,
    val size: Size
)
