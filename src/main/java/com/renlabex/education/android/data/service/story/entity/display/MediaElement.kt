/*
 * A diffable, styled medium: its preview plus crop mode and border and background colors.
 */
package com.renlabex.education.android.data.service.story.entity.display

import com.renlabex.common.android.data.service.media.MediumPreview
import com.renlabex.common.android.utility.diff.Diffable

interface MediaElement : StyledElement, Diffable {
    val medium: MediumPreview
    val displayInfo: MediaElementDisplayInfo
}
