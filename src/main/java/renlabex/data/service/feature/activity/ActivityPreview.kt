/*
 * Describes one activity entry: optional texts and medium, when it was notified, and its type and
 * action.
 */
package renlabex.data.service.feature.activity

import java.util.Date
import renlabex.data.service.feature.activity.entity.ActivityDescriptorConvertible
import renlabex.data.service.media.MediumPreview

interface ActivityPreview : ActivityDescriptorConvertible {
    val title: String?
    val message: String?
    val medium: MediumPreview?
    val notifiedAt: Date
    val type: ActivityType
    val action: ActivityAction
}
