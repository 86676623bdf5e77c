/*
 * Defines the read-only data one activity row shows: title, message and medium may be absent,
 * while the time, type and action are always present.
 */
package com.renlabex.common.android.data.service.feature.activity

import com.renlabex.common.android.data.service.feature.activity.entity.ActivityDescriptorConvertible
import com.renlabex.common.android.data.service.media.MediumPreview
import java.util.Date

interface ActivityPreview : ActivityDescriptorConvertible {
    val title: String?
    val message: String?
    val medium: MediumPreview?
    val notifiedAt: Date
    val type: ActivityType
    val action: ActivityAction
}
