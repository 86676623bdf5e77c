/*
 * Holds a scale, its minimum, an optional center and a size to restore.
 */
package com.renlabex.education.android.ui.media.show

import android.graphics.PointF
import com.renlabex.common.android.model.Size

internal data class RestoringState(
    val scale: Float,
    val minScale: Float,
    val center: PointF?,
    val size: Size
)
